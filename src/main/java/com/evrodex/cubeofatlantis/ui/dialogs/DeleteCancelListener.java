/*
 * No button of the delete confirmation dialog 5: goes straight back to the selection dialog 4
 * without touching pendingDialog.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	DeleteCancelListener(UserDialogManager owner) {
		manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		manager.activity.showDialog(4);
	}
}
