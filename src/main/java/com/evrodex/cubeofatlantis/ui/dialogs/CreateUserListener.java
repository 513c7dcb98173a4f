/*
 * Ok button of the create-user dialog 1: adds the trimmed name, then reports the new user or
 * resumes the queued dialog.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

import com.evrodex.cubeofatlantis.data.OptionsManager;

public class CreateUserListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	public CreateUserListener(UserDialogManager owner) {
		manager = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (manager.addUser(manager.nameInput.getText().toString().trim())) {
			// addUser has already made the new user current, so that user is what the callback
			// receives.
			if (manager.mode == 1) {
				manager.callback.setCurrentUser(OptionsManager.getCurrentUser());
				manager.callback.refreshUsers();
			} else {
				manager.showPendingDialog();
			}
		} else {
			// On a duplicate name, closing dialog 3 leads back to the selection dialog 4.
			manager.pendingDialog = 4;
			manager.activity.showDialog(3);
		}
	}
}
