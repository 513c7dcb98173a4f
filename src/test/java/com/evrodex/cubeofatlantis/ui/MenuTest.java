/*
 * Tests the menu activity and the handling of users, starting each time from an empty user list.
 * openMenu builds MenuActivity and keeps its controller in menu for later pausing and lookups.
 * dialog(), click() and createUser() drive the menu's dialogs, and click idles the main looper so
 * that the next dialog exists before it is read. The tests cover reaching the menu from Launcher,
 * creating, selecting and deleting users, saving users to users.xml and reading them back,
 * settings reaching the user, and the what's-new dialog shown before the game starts.
 */
package com.evrodex.cubeofatlantis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.data.User;
import com.evrodex.cubeofatlantisfree.Launcher;
import com.evrodex.cubeofatlantisfree.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Set only by openMenu, so a test must call openMenu before using menu.
	 */
	private ActivityController<MenuActivity> menu;

	@Before
	public void noUsers() {
		// The user newUser creates is cleared again along with the current user, so each test
		// starts with no users.
		GameScreen.newUser("Nobody");
		OptionsManager.getUsers().clear();
		OptionsManager.setCurrentUser(null);
	}

	@Test
	public void startReachesTheMenuWithItsFourButtons() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		// Each of the four buttons must be visible and carry non-empty text.
		int[] ids = { R.id.menu_start, R.id.menu_continue, R.id.menu_settings, R.id.menu_upgrade };
		for (int id : ids) {
			Button button = (Button) activity.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertFalse(button.getText().toString().isEmpty());
		}
	}

	@Test
	public void usersAreCreatedOnceEach() {
		// With no users, Continue opens a dialog that takes a new name, and the created user
		// becomes current.
		openMenu().findViewById(R.id.menu_continue).performClick();
		createUser("Ann");
		assertEquals("Ann", OptionsManager.getCurrentUser().name);
		menu.get().findViewById(R.id.menu_continue).performClick();
		// On the second Continue, the neutral button leads to the create dialog; a name already
		// taken is refused with an "Already Exists" title, and the list keeps a single user.
		click(dialog(), Dialog.BUTTON_NEUTRAL);
		createUser("Ann");
		assertEquals(1, OptionsManager.getUsers().size());
		assertTrue(shadowOf(dialog()).getTitle().toString().contains("Already Exists"));
	}

	@Test
	public void aUserIsSelectedAndAnotherDeleted() {
		OptionsManager.getUsers().add(new User("Ann"));
		OptionsManager.getUsers().add(new User("Bob"));
		openMenu().findViewById(R.id.menu_continue).performClick();
		// Item 1 is the second user added; positive selects it. Item 0 followed by negative asks
		// to delete that user, and positive on that question removes it.
		shadowOf(dialog()).clickOnItem(1);
		click(dialog(), Dialog.BUTTON_POSITIVE);
		assertEquals("Bob", OptionsManager.getCurrentUser().name);
		menu.get().findViewById(R.id.menu_continue).performClick();
		shadowOf(dialog()).clickOnItem(0);
		click(dialog(), Dialog.BUTTON_NEGATIVE);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("user Ann?"));
		click(dialog(), Dialog.BUTTON_POSITIVE);
		assertEquals(1, OptionsManager.getUsers().size());
		assertEquals("Bob", OptionsManager.getUser(0).name);
	}

	@Test
	public void usersSurviveARestartOfTheApp() throws Exception {
		openMenu().findViewById(R.id.menu_start).performClick();
		createUser("Ann");
		com.evrodex.cubeofatlantis.data.Level record = new com.evrodex.cubeofatlantis.data.Level("InTheBeginning");
		record.stars = 2;
		OptionsManager.getCurrentUser().selectLevel(record);
		menu.pause();
		File file = RuntimeEnvironment.getApplication().getFileStreamPath("users.xml");
		// Polls users.xml up to 100 times, 20 ms apart (2 s in all), until the file exists and
		// holds the new name.
		for (int i = 0; i < 100 && !(file.exists() && new String(Files.readAllBytes(file.toPath())).contains("Ann")); i++) {
			Thread.sleep(20);
		}
		// Emptying the in-memory list before loadUsers makes the assertions check the user and its
		// level stars as read back from the file.
		OptionsManager.getUsers().clear();
		OptionsManager.loadUsers(RuntimeEnvironment.getApplication());
		assertEquals("Ann", OptionsManager.getCurrentUser().name);
		assertEquals(2, OptionsManager.getCurrentUser().findLevel("InTheBeginning").stars);
	}

	@Test
	public void settingsReachTheUser() {
		OptionsManager.getUsers().add(new User("Ann"));
		OptionsManager.setCurrentUser(OptionsManager.getUser(0));
		openMenu().findViewById(R.id.menu_settings).performClick();
		Intent next = shadowOf(menu.get()).getNextStartedActivity();
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, next).setup();
		Preference sound = settings.get().findPreference("sound_enable");
		// Turning sound off turns the visual sound cues on.
		if (sound.getOnPreferenceChangeListener().onPreferenceChange(sound, false)) {
			PreferenceManager.getDefaultSharedPreferences(settings.get()).edit().putBoolean("sound_enable", false).commit();
		}
		// Only after pause do the assertions expect these preferences on the current user, with
		// the colour kept as the string "3".
		PreferenceManager.getDefaultSharedPreferences(settings.get()).edit().putString("color_select", "3").commit();
		settings.pause();
		User user = OptionsManager.getCurrentUser();
		assertFalse(user.sound);
		assertTrue(user.visualSound);
		assertEquals("3", user.color);
	}

	@Test
	public void startLaunchesTheGameAfterWhatIsNew() throws Exception {
		User user = new User("Ann");
		// An older stored version for the free edition makes Start show the what's-new message
		// before the game.
		user.versions.put(Edition.FREE, "older");
		OptionsManager.getUsers().add(user);
		OptionsManager.setCurrentUser(user);
		openMenu().findViewById(R.id.menu_start).performClick();
		assertEquals(OptionsManager.whatsNew, shadowOf(dialog()).getMessage().toString());
		click(dialog(), Dialog.BUTTON_POSITIVE);
		Intent next = null;
		// The game starts some time after the message is accepted, so the loop idles the looper up
		// to 100 times, 20 ms apart, until a started activity appears.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(menu.get()).getNextStartedActivity();
		}
		assertEquals(MainGameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(OptionsManager.getVersionCode(menu.get()), user.versions.get(Edition.FREE));
	}

	private MenuActivity openMenu() {
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		return menu.get();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void createUser(String name) {
		AlertDialog create = dialog();
		firstEditText((ViewGroup) create.getWindow().getDecorView()).setText(name);
		click(create, Dialog.BUTTON_POSITIVE);
	}

	private EditText firstEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Searches depth-first in child order: an EditText is returned as is, a nested group
			// is searched before the next sibling, and null means none was found below.
			EditText found = child instanceof EditText ? (EditText) child
					: child instanceof ViewGroup ? firstEditText((ViewGroup) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
