/*
 * Ok button of the no-user dialog 2: reopens the queued dialog, such as the selection dialog 4, if
 * one is set.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

class NoUserOkListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	NoUserOkListener(UserDialogManager owner) {
		manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		manager.showPendingDialog();
	}
}
