/*
 * Edits the current user's options through a preference screen. onCreate copies the user's sound,
 * visual-sound, hint, colour and brightness values into the default SharedPreferences and commits
 * them before inflating the preference definitions, so the widgets show those values. onPause
 * reads the same keys back into the user and saves all users asynchronously. The sound preference
 * gets a listener holding the editor and the visual-sound preference, and the version entry shows
 * edition, version name, version code and Android release.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.evrodex.cubeofatlantis.AppInitializer;
import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantisfree.R;

public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the user is read, since the code below expects getCurrentUser to return a
        // user.
        AppInitializer.ensureInitialized(getApplicationContext());

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(SettingsActivity.this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sound_enable", OptionsManager.getCurrentUser().sound);
        editor.putBoolean("visualsound_enable",
                OptionsManager.getCurrentUser().visualSound);
        editor.putBoolean("hints_enable", OptionsManager.getCurrentUser().hints);
        editor.putString("color_select", OptionsManager.getCurrentUser().color);
        editor.putInt("min_brightness", OptionsManager.getCurrentUser().minBrightness);
        // commit writes synchronously, so the values are stored before addPreferencesFromResource
        // builds the screen from them.
        editor.commit();
        addPreferencesFromResource(R.menu.preferences);
        
        Preference soundPref = findPreference("sound_enable");
        
        Preference visualPref = findPreference("visualsound_enable");
        
        // The summary wording follows the sound setting stored at creation time.
        Boolean baseSoundEnabled = prefs.getBoolean("sound_enable", true);
        if (baseSoundEnabled == true) {
            visualPref.setSummary("Use flashes of light with sound");
        } else {
            visualPref.setSummary("Required when sound is disabled");
        }

		Preference.OnPreferenceChangeListener visualSoundListener = new VisualSoundPreferenceListener(
				this, editor, visualPref);
		
		soundPref.setOnPreferenceChangeListener(visualSoundListener);
        
        Preference prefAppVersion = findPreference("app_version");
        prefAppVersion.setTitle("Cube of Atlantis");
        prefAppVersion.setSummary(OptionsManager.getEditionName()+" v"+
                OptionsManager.getAppVersionName(getApplicationContext())+" "+
                OptionsManager.getVersionCode(getApplicationContext())+
                "\nRunning on Android " + Build.VERSION.RELEASE);
    }
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	// Records a page view on every key press, then falls through to default handling, so Back
    	// still closes the screen.
    	AnalyticsManager.trackPageView("/Settings"); // Settings page
    	
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(SettingsActivity.this);
        // These defaults apply only when a key is missing: true, false, true, "1" and 70.
        OptionsManager.getCurrentUser().sound = prefs.getBoolean("sound_enable", true);
        OptionsManager.getCurrentUser().visualSound = prefs.getBoolean("visualsound_enable", false);
        OptionsManager.getCurrentUser().hints = prefs.getBoolean("hints_enable", true);
        OptionsManager.getCurrentUser().color = prefs.getString("color_select", "1");
        OptionsManager.getCurrentUser().minBrightness = prefs.getInt("min_brightness", 70);
        OptionsManager.saveUsersAsync(getApplicationContext());
    }
}
