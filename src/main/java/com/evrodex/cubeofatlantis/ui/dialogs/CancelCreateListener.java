/*
 * Cancel button of the create-user dialog 1: reopens the dialog queued in pendingDialog, or does
 * nothing when none is queued.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class CancelCreateListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	
	CancelCreateListener(UserDialogManager owner) {
		this.manager = owner;
	} 
	public void onClick(DialogInterface dialog, int which) {
		manager.showPendingDialog();
	}
}
