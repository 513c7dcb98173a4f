/*
 * Settings button handler. When no current user is selected it shows the no-user dialog instead of
 * SettingsActivity, so settings always open with a user chosen.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Intent;
import android.view.View;

import com.evrodex.cubeofatlantis.data.OptionsManager;

public class MenuSettingsListener implements View.OnClickListener {

  final MenuActivity activity;
  
	public MenuSettingsListener(MenuActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	  if (OptionsManager.getCurrentUser() == null)
	    activity.userDialogs.showNoUserDialog();
	  else {
	    Intent intent = new Intent(activity, SettingsActivity.class);
	    activity.startActivity(intent);
	  }
	}

}
