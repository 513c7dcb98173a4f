/*
 * Delete button of the user-selection dialog: with no user picked it shows the no-user dialog 2
 * and queues 4 to return to, otherwise it asks for confirmation with dialog 5.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	
	ConfirmDeleteListener(UserDialogManager owner) {
		manager = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (manager.hasNoSelection()) {
			manager.pendingDialog = 4;
			manager.activity.showDialog(2);
		} else {
			manager.activity.showDialog(5);
		}
	}
}
