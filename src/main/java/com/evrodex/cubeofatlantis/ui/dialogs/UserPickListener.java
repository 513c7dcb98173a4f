/*
 * Handles a tap on a name in the selection list, making that user current at once.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

import com.evrodex.cubeofatlantis.data.OptionsManager;

class UserPickListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	UserPickListener(UserDialogManager owner) {
		manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		manager.selectedIndex = which;
		OptionsManager.setCurrentUser(OptionsManager.getUser(manager.selectedIndex));
		// Without manage buttons there is no Select button, so the tap itself completes the choice
		// and the dialog is removed.
		if (!manager.showManageButtons) {
			manager.callback.refreshUsers();
			manager.activity.removeDialog(4);
		}
	}
}
