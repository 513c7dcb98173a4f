/*
 * Continue button handler. It clears launchAfterUserSelect and then opens the create-user dialog
 * when no users exist, or the select-user dialog otherwise.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;

import com.evrodex.cubeofatlantis.data.OptionsManager;

public class MenuContinueListener implements View.OnClickListener {

  final MenuActivity activity;
	  
	public  MenuContinueListener(MenuActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	  // MenuStartGameListener sets this flag to true before showing the same dialogs; here it is
	  // cleared.
	  activity.launchAfterUserSelect = false;
	  if (OptionsManager.getUsers().size() == 0)
	    activity.userDialogs.showCreateUserDialog();
	  else
	    activity.userDialogs.showSelectUserDialog();
	}

}
