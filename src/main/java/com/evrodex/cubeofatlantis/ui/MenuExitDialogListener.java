/*
 * Dialog button handler that calls launchGame for whichever button is pressed; the button id is
 * ignored.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.DialogInterface;

class MenuExitDialogListener implements DialogInterface.OnClickListener {

  final MenuActivity activity;
  
	MenuExitDialogListener(MenuActivity activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.launchGame();
	}

}
