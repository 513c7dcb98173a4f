/*
 * Menu upgrade button handler. It logs an event and opens the fullmarketlocation string resource
 * as an ACTION_VIEW URI.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantisfree.R;

public class MenuUpgradeListener implements View.OnClickListener {

  final MenuActivity activity;
  
	public MenuUpgradeListener(MenuActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	  AnalyticsManager.trackEvent("Menu", "UpgradeToFull", "From Menu", 1);
	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.fullmarketlocation)));
	  // Unlike CreditsOverUpgradeListener, the menu is not finished, so the user returns to it
	  // afterwards.
	  activity.startActivity(intent);
	}
	
}
