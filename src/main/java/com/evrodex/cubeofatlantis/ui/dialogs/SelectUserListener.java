/*
 * Select button of the user-selection dialog: without a picked user it shows dialog 2 and queues
 * 4, otherwise it makes that user current, logs an analytics event and refreshes the callback.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.content.DialogInterface;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.OptionsManager;

class SelectUserListener implements DialogInterface.OnClickListener {
	final UserDialogManager manager;
	SelectUserListener(UserDialogManager owner) {
		manager = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (manager.hasNoSelection()) {
			manager.pendingDialog = 4;
			manager.activity.showDialog(2);
		} else {
			OptionsManager.setCurrentUser(OptionsManager.getUser(manager.selectedIndex));
			AnalyticsManager.trackEvent("Menu", "Change User", "From Menu", 1);
			manager.callback.refreshUsers();
	
		}
		return;
	}
}
