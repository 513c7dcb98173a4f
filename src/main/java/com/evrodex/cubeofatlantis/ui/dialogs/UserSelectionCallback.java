/*
 * Told when the user list or the current user has changed.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import com.evrodex.cubeofatlantis.data.User;

public interface UserSelectionCallback {
	public void refreshUsers();
	public void setCurrentUser(User user);
}
