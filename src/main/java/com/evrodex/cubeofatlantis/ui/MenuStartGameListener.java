/*
 * Start button handler. It resets log 0 and then picks one of three paths: create a user when none
 * exist, select a user when none is current, or launch the game directly.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;

import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.log.TagLog;

public class MenuStartGameListener implements View.OnClickListener {

  final MenuActivity activity;
  
	public MenuStartGameListener(MenuActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	  TagLog.reset(0);
	  TagLog.add(0, "StartGame");
	  if (OptionsManager.getUsers().size() == 0) {
	    // Set before either dialog is shown, whereas MenuContinueListener clears it before showing
	    // the same dialogs.
	    activity.launchAfterUserSelect = true;
	    activity.userDialogs.showCreateUserDialog();
	  } else {
	    if (OptionsManager.getCurrentUser() == null) {
	      activity.launchAfterUserSelect = true;
	      activity.userDialogs.showSelectUserDialog();
	    } else
	      activity.launchGame();
	  }
	}

}
