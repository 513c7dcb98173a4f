/*
 * Startup activity that sets OptionsManager to the free edition with dev mode off, a version code
 * and what's-new text, gives IntegrityChecker the APK path, version name and expected digest, then
 * opens the menu and closes itself.
 */
package com.evrodex.cubeofatlantisfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.ui.MenuActivity;
import com.evrodex.security.IntegrityChecker;
import com.evrodex.log.Logger;

/**
 * Entry point for the app
 * 
 */
public class Launcher extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		OptionsManager.setEdition(Edition.FREE, getApplicationContext());
		OptionsManager.setDevMode(false);

		String versionCode = getString(R.string.sigkey);
		// Keeps at most the first 8 characters of the sigkey resource; shorter strings pass
		// unchanged.
		if (versionCode.length() > 8) versionCode = versionCode.substring(0, 8);
		OptionsManager.setVersionCode(versionCode, getApplicationContext());
        OptionsManager.whatsNew = getString(R.string.whatsnew);

		// Falls back to "default" when the package lookup throws.
		String versionName = "default";
		try {
			versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log("Launcher", "Name not found: " + e.getMessage());
		}
		IntegrityChecker.targetPath = getApplicationInfo().publicSourceDir;
		IntegrityChecker.salt = versionName;
		IntegrityChecker.expectedDigest = this.getString(R.string.sigkey);
		
		startActivity(new Intent(this, MenuActivity.class));
		// finish() takes the launcher off the back stack, so Back from the menu does not return
		// here.
		finish();
	}
	
}
