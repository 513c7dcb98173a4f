/*
 * Neutral button of the user-selection dialog: queues dialog 4 to come back to, then opens the
 * create-user dialog 1.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class AddUserListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	AddUserListener(UserDialogManager owner) {
		this.manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		manager.pendingDialog = 4;
		manager.activity.showDialog(1);
	}
}
