/*
 * Ok button of the duplicate-name dialog 3: reopens the queued dialog, which CreateUserListener
 * sets to the selection dialog 4.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class ExistsOkListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	ExistsOkListener(UserDialogManager owner) {
		manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		manager.showPendingDialog();
	}
}
