/*
 * Builds and sequences the user-management dialogs that the activity shows by id: 1 create, 2 no
 * user selected, 3 name exists, 4 select, 5 confirm delete. The listener classes set this
 * manager's package-private selectedIndex and pendingDialog fields, so an error or cancel dialog
 * can return to the queued one. createDialog builds and caches each id, and prepareDialog
 * refreshes dialogs before they are shown.
 */
package com.evrodex.cubeofatlantis.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.TextKeyListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.evrodex.cubeofatlantis.levels2.LevelCatalog;
import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.data.User;
import com.evrodex.cubeofatlantisfree.R;

import java.util.HashMap;

public class UserDialogManager {
	Activity activity;
	UserSelectionCallback callback;
	private String[] userNames;
	/**
	 * Set by the show methods to the id they open; on mode 1, CreateUserListener reports the new
	 * user to the callback instead of resuming a queued dialog.
	 */
	int mode = 0;
	// Dialog id to show again once the current dialog is closed (0 = none)
	int pendingDialog = 0;
	/**
	 * When false, the selection dialog has no buttons, and tapping a name chooses that user.
	 */
	boolean showManageButtons = true;
	/**
	 * Maps a dialog id to the Dialog built for it, so each id is built only once until
	 * prepareDialog drops id 4.
	 */
	private HashMap dialogCache;
	
	public UserDialogManager(Activity activity, UserSelectionCallback callback, boolean showManageButtons) {
		this.activity = activity;
		this.callback = callback;
		this.showManageButtons = showManageButtons;
		dialogCache = new HashMap();
	}
	
	/**
	 * Index of the picked user in OptionsManager's user list, or -1 for none; set by loadUserNames
	 * and UserPickListener, and reset after a delete.
	 */
	int selectedIndex = -1;
	/**
	 * A single EditText is reused for every build of the create-user dialog.
	 */
	EditText nameInput = null;
	
	private void removeNameInput() {
		// A view can have only one parent, so it is detached from an earlier dialog before setView
		// adds it again.
		if (nameInput.getParent() != null) {
			ViewGroup oldParent = (ViewGroup) nameInput.getParent();
			oldParent.removeView(nameInput);
		}
	}
	
	private Dialog buildUserSelectDialog() {
		// Reloads the labels and the current user's index, so the list opens with that user
		// checked.
		loadUserNames();
		AlertDialog.Builder builder;
		Dialog dialog;
		DialogInterface.OnClickListener userListener = new UserPickListener(this);
		String[] names;
		names = userNames;
		builder = new AlertDialog.Builder(activity);
		builder
			.setIcon(R.drawable.user_select)
			.setTitle("Please Select a User")
			.setSingleChoiceItems(names, selectedIndex, userListener);
		if (showManageButtons) {
			builder.setNegativeButton("Delete", new ConfirmDeleteListener(this))
				.setNeutralButton("Add a User", new AddUserListener(this))
				.setPositiveButton("Select", new SelectUserListener(this));
		}
		dialog = builder.create();
		
		return dialog;
	}
	
	final boolean hasNoSelection() {
		return selectedIndex == -1;
	}
	
	final void showPendingDialog() {
		if (pendingDialog > 0) {
			int d = pendingDialog;
			pendingDialog = 0;
			activity.showDialog(d);
		}
	}
	
	private void loadUserNames() {
		// Example: users Ann and Bob with Bob current give labels such as "Bob (solved 3/40)" and
		// selectedIndex 1, matched by name; with no match the index stays -1.
		userNames = new String[OptionsManager.getUsers().size()];
		String userName;
		selectedIndex = -1;
		for (int i = 0; i < OptionsManager.getUsers().size(); i++) {
			userName = OptionsManager.getUser(i).name;
			userNames[i] = userName + " (solved " + OptionsManager.getUser(i).countPlayed() + "/" + LevelCatalog.countReachableLevels() + ")";
			if (OptionsManager.getCurrentUser() != null && OptionsManager.getUser(i).name.equals(OptionsManager.getCurrentUser().name)) {
				selectedIndex = i;
			}
		}
	}
	
	public Dialog createDialog(int id) {
		Dialog d = (Dialog) dialogCache.get(id);
		if (d == null) {
			switch (id) {
				case 1: {
					AlertDialog.Builder builder;
					Dialog dialog;
					if (nameInput == null) {
						nameInput = new EditText(activity);
					}
					removeNameInput();
					builder = new AlertDialog.Builder(activity);
					dialog = builder
						.setIcon(R.drawable.user_add)
						.setTitle("Create New User")
						.setMessage("Enter a name to track your progress:")
						.setView(nameInput)
						.setPositiveButton("Ok", new CreateUserListener(this))
						.setNegativeButton("Cancel", new CancelCreateListener(this))
						.create();
					d = dialog;
					break;
				}
				case 2: {
					AlertDialog.Builder builder;
					Dialog dialog;
					builder = new AlertDialog.Builder(activity);
					dialog = builder
						.setIcon(R.drawable.user_none)
						.setTitle("No User Selected!")
						.setMessage("Please select a user first!")
						.setPositiveButton("Ok", new NoUserOkListener(this))
						.create();
					d = dialog;
					break;
				}
				case 3: {
					AlertDialog.Builder builder;
					Dialog dialog;
					builder = new AlertDialog.Builder(activity);
					dialog = builder
						.setIcon(R.drawable.user_exists)
						.setTitle("User Already Exists!")
						.setMessage("Please choose a different name")
						.setPositiveButton("Ok", new ExistsOkListener(this))
						.create();
					d = dialog;
					break;
				}
				case 4: {
					d = buildUserSelectDialog();
					break;
				}
				case 5: {
					AlertDialog.Builder builder;
					Dialog dialog;
					String userName;
					// ConfirmDeleteListener opens this dialog only when a user is selected;
					// prepareDialog rewrites this message on later shows.
					userName = OptionsManager.getUser(selectedIndex).name;
					builder = new AlertDialog.Builder(activity);
					dialog = builder
						.setIcon(R.drawable.user_delete)
						.setTitle("Please Confirm")
						.setMessage("Are you sure you want to delete user " + userName + "?")
						.setPositiveButton("Yes, Delete!", new DeleteConfirmListener(this))
						.setNegativeButton("No, Cancel!", new DeleteCancelListener(this))
						.create();
					d = dialog;
					break;
				}
				default:
					return null;
			}
			dialogCache.put(id, d);
		}
		return d;
	}
	
	public void showSelectUserDialog() {
		// Each show method clears any queued dialog, so an earlier flow does not resume.
		mode = 4;
		pendingDialog = 0;
		activity.showDialog(4);
	}
	
	public void showCreateUserDialog() {
		mode = 1;
		pendingDialog = 0;
		activity.showDialog(1);
	}
	
	
	
	public void showNoUserDialog() {
		mode = 2;
		pendingDialog = 0;
		activity.showDialog(2);
	}
	
	public void prepareDialog(int id, Dialog dialog) {
		
		switch (id) {
			case 1:
				nameInput.selectAll();
				break;
			case 4: 
				// The user list changes, so the selection dialog is rebuilt every time
				if (showManageButtons) {
					// The activity drops its managed copy and the cache entry is removed, so the
					// next showDialog(4) rebuilds the dialog through loadUserNames.
					activity.removeDialog(4);
				}
				dialogCache.remove(4);
				break;
			case 5:
				// The confirmation is cached, so it names the user selected now.
				((AlertDialog)dialog).setMessage("Are you sure you want to delete user " + OptionsManager.getUser(selectedIndex).name + "?");
				break;
		}
	}
	
	public void setNameText(String text) {
		if (nameInput == null) {
			nameInput = new EditText(activity);
			// Text typed here gets each word capitalized; an EditText created in createDialog has
			// no such key listener.
			nameInput.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.WORDS, false));
		}
		nameInput.setText(text);
	}
	
	public String getNameText() {
		return nameInput != null ? nameInput.getText().toString() : "";
	}
	public boolean addUser(String name) {
		boolean canAdd = true;
		// Exact, case-sensitive match: "ann" may be added beside "Ann".
		for (int i = 0; i < OptionsManager.getUsers().size(); i++) {
			if (name.equals(OptionsManager.getUser(i).name)) {
				canAdd = false;
			}
		}
		if (canAdd) {
			User newUser = new User(name);
			newUser.versions.put(OptionsManager.getEdition(activity.getApplicationContext()), OptionsManager.getVersionCode(activity.getApplicationContext()));
			OptionsManager.getUsers().add(newUser);
			OptionsManager.setCurrentUser(newUser);
			
			Toast.makeText(activity, "Added User: " + name, Toast.LENGTH_SHORT).show();
			if (OptionsManager.getUsers().size() >= 1) {
				AnalyticsManager.trackEvent("Menu", "Add User", "From Menu", 1);
			}
		}

		// False means the name clashed and nothing was changed.
		return canAdd;
	}
	
	
	public void deleteSelectedUser() {
		// The event is sent only when at least two users exist before the removal.
		if (OptionsManager.getUsers().size() >= 2) {
			AnalyticsManager.trackEvent("Menu", "Delete User", "From Menu", 1);
		}
		String name = OptionsManager.getUser(selectedIndex).name;
		// The current user is cleared when it is the one being removed, so it never refers to a
		// deleted entry.
		if (OptionsManager.getCurrentUser() != null && OptionsManager.getCurrentUser().name.equals(OptionsManager.getUser(selectedIndex).name)) {
			OptionsManager.setCurrentUser((User)null);
		}
		OptionsManager.getUsers().remove(selectedIndex);
		// The old index is stale after removal, so afterwards no user is selected.
		selectedIndex = -1;
		Toast.makeText(activity, "Deleted User: " + name, Toast.LENGTH_SHORT).show();
		// If users remain, the selection dialog reopens; after the last one is removed, nothing
		// more is shown.
		if (OptionsManager.getUsers().size() > 0) {
			activity.showDialog(4);
		}
	}
}
