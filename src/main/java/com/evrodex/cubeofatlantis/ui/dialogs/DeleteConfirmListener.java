/*
 * Yes button of the delete confirmation dialog 5: removes the user at the manager's selectedIndex
 * through deleteSelectedUser.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	DeleteConfirmListener(UserDialogManager owner) {
		manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		manager.deleteSelectedUser();
		return;
	}
}
