package com.evrodex.cubeofatlantis.ui.dialogs;

/**
 * Outcome callbacks for the user dialogs: no user selected, cancel, delete and create.
 */
public interface DialogActions {
	void onNoUserSelected();
	void onCancel();
	void onDeleteUser();
	void onCreateUser();
}
