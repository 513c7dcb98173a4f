/*
 * Exercises the main game activity and the level map under Robolectric through the GameScreen
 * helper. The tests cover taps, options-menu items, pause and resume, results from
 * LevelMapActivity and DeadEndActivity, the disclaimer and hint dialogs, the licence check and
 * SymbolView drawing. An activity the game starts is caught with getNextStartedActivityForResult
 * and built by hand from that same intent. Its result intent is then handed back with
 * receiveResult, followed by pumping, before the game's state is checked. draw renders a view at a
 * fixed size, and touchDetails sends a release to the map's details panel.
 */
package com.evrodex.cubeofatlantis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.data.Edition;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.data.User;
import com.evrodex.cubeofatlantis.levels.InTheBeginning;
import com.evrodex.cubeofatlantis.levels2.Level;
import com.evrodex.cubeofatlantisfree.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void aLitFaceTouchedAgainGoesDarkWithTheWrongSound() {
		GameScreen g = GameScreen.start();
		InTheBeginning level = (InTheBeginning) g.load("InTheBeginning");
		g.tap(2);
		// The second tap on the same face is what turns it off and plays the wooosh once; after
		// one tap the face is lit, as the pause test shows for face 1.
		g.tap(2);
		assertFalse(level.isSwitchOn(2));
		assertEquals(1, level.getSoundCount(R.raw.wooosh));
	}

	@Test
	public void theMapReturnsTheChosenLevel() {
		GameScreen g = GameScreen.start();
		g.load("InTheBeginning");
		g.activity.showLevelMap("InTheBeginning");
		// Asking for the map starts it for a result with the current user in the "User" extra, and
		// it also sets the user's visitedLevelMap flag.
		ShadowActivity.IntentForResult request = shadowOf(g.activity).getNextStartedActivityForResult();
		assertEquals("Tester", ((User) request.intent.getSerializableExtra("User")).name);
		assertTrue(g.user().visitedLevelMap);
		LevelMapActivity map = Robolectric.buildActivity(LevelMapActivity.class, request.intent).setup().get();
		touchDetails(map);
		assertTrue(map.isFinishing());
		Level before = g.level();
		// Handing the map's result back and pumping 100 ms makes the game load a new
		// InTheBeginning, so the Level object differs from the one before although the level name
		// is the same.
		shadowOf(g.activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		g.pump(100);
		assertNotSame(before, g.level());
		assertTrue(g.level() instanceof InTheBeginning);
	}

	@Test
	public void aLockedLevelIsRefusedOnTheMap() {
		GameScreen.newUser("Tester");
		// The map is built directly from an intent, without the game activity, preselecting "Glue"
		// for a fresh user; releasing the details panel then shows "Locked Level" and the map
		// stays open.
		Intent intent = new Intent().putExtra("User", OptionsManager.getCurrentUser()).putExtra("SelectedLevel", "Glue");
		LevelMapActivity map = Robolectric.buildActivity(LevelMapActivity.class, intent).setup().get();
		touchDetails(map);
		assertFalse(map.isFinishing());
		assertEquals("Locked Level", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void theDeadEndShowsItsThreeMessagesThenTheMap() {
		GameScreen g = GameScreen.start();
		g.controller.loadLevel("GOTO_DeadEnd");
		g.activityController.pause();
		ShadowActivity.IntentForResult request = shadowOf(g.activity).getNextStartedActivityForResult();
		DeadEndActivity deadEnd = Robolectric.buildActivity(DeadEndActivity.class, request.intent).setup().get();
		// Idling 15 s of looper time lets each message's animation run into the next until the
		// third closes the screen.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
		// Each message's animation ends in the next; the third one closes the screen.
		assertEquals(3, deadEnd.stage);
		assertTrue(((TextView) deadEnd.findViewById(R.id.deadend_text)).getText().toString().startsWith("For now"));
		assertTrue(deadEnd.isFinishing());
		// Returning from the dead end with no result data and then resuming makes the game start
		// the level map.
		shadowOf(g.activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		g.activityController.resume();
		assertEquals(LevelMapActivity.class.getName(),
				shadowOf(g.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void startWithNoSavedLevelOpensTheMapAndPlaysTheLevelChosenThere() {
		GameScreen.newUser("Tester").showDisclaimer = false;
		// With no selected level there is nothing to resume, so opening the game starts the map,
		// and the level chosen there is played once the result is delivered.
		OptionsManager.getCurrentUser().selectLevel((com.evrodex.cubeofatlantis.data.Level) null);
		GameScreen g = GameScreen.open();
		ShadowActivity.IntentForResult request = shadowOf(g.activity).getNextStartedActivityForResult();
		assertEquals(LevelMapActivity.class.getName(), request.intent.getComponent().getClassName());
		LevelMapActivity map = Robolectric.buildActivity(LevelMapActivity.class, request.intent).setup().get();
		// finishWithLevel sets the result intent that receiveResult hands to the game below.
		map.finishWithLevel("InTheBeginning");
		shadowOf(g.activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		g.pump(100);
		assertTrue(g.level() instanceof InTheBeginning);
	}

	@Test
	public void pausingAndResumingKeepsTheLevelAndItsFaces() {
		GameScreen g = GameScreen.start();
		Level level = g.load("InTheBeginning");
		g.tap(1);
		assertTrue(level.running);
		// Pausing stops the level and stores its name as the user's current level; resuming must
		// bring back the same Level object, running again, with face 1 still lit.
		g.activityController.pause();
		assertEquals("InTheBeginning", g.user().getCurrentLevel());
		assertFalse(level.running);
		g.activityController.resume();
		assertEquals(level, g.level());
		assertTrue(level.running);
		assertTrue(((InTheBeginning) level).isSwitchOn(1));
	}

	@Test
	public void theOptionsMenuRestartsSkipsAndOpensTheMap() {
		GameScreen g = GameScreen.start();
		Level level = g.load("InTheBeginning");
		g.tap(1);
		g.activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_restart));
		// Restart swaps in a new level object; after 2000 ms of pumping, its face 1 is dark again.
		g.pump(2000);
		assertNotSame(level, g.level());
		assertFalse(((InTheBeginning) g.level()).isSwitchOn(1));

		g.activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select_level));
		assertEquals(LevelMapActivity.class.getName(),
				shadowOf(g.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		g.load("InTheBeginning");
		// Skip marks the level's record as skipped, counts it as the user's first completed level
		// and moves the user on to SortOf.
		g.activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_skip));
		assertTrue(g.record("InTheBeginning").skipped);
		assertEquals(1, g.user().completedLevels);
		assertEquals("SortOf", g.user().getCurrentLevel());
	}

	@Test
	public void collectedHintsShowInTheHintDialog() {
		User user = GameScreen.newUser("MonkeyDebug");
		user.showDisclaimer = false;
		com.evrodex.cubeofatlantis.data.Level record = new com.evrodex.cubeofatlantis.data.Level("InTheBeginning");
		// With this user name and 30 in the level's totalTime, 1500 ms of pumping leaves the
		// controller holding collected items, which the hints menu then lists.
		record.totalTime = 30;
		user.selectLevel(record);
		GameScreen g = GameScreen.open();
		g.pump(1500);
		assertTrue(g.controller.hasCollectedItems());
		g.activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_hints));
		AlertDialog hints = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Get started", hints.getListView().getAdapter().getItem(0));
		// Clicking the first hint opens a second dialog showing that hint's text as its message.
		shadowOf(hints).clickOnItem(0);
		assertEquals("Try playing with the cube", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void theDisclaimerShowsOnFirstPlayOnly() {
		GameScreen.newUser("Tester");
		ActivityController<MainGameActivity> first = Robolectric.buildActivity(MainGameActivity.class).setup();
		Dialog disclaimer = ShadowDialog.getLatestDialog();
		assertTrue(disclaimer.isShowing());
		// The OK button clears the user's showDisclaimer flag, which is why the second launch
		// below shows no dialog.
		disclaimer.findViewById(R.id.story_ok).performClick();
		assertFalse(OptionsManager.getCurrentUser().showDisclaimer);
		first.pause().stop().destroy();
		// Resetting ShadowDialog makes getLatestDialog report only dialogs opened by the second
		// launch.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainGameActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void theFullEditionIsRefusedByTheLicenceCheck() {
		GameScreen.newUser("Tester").showDisclaimer = false;
		OptionsManager.setEdition(Edition.FULL, null);
		MainGameActivity game = Robolectric.buildActivity(MainGameActivity.class).setup().get();
		// The licence check answers through the main looper, so idling it delivers the refusal
		// that finishes the game and starts MessageActivity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
		assertEquals(MessageActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSymbolsFollowATurnOfTheScreenAndARelease() {
		GameScreen g = GameScreen.start();
		g.load("InTheBeginning");
		SymbolView symbols = (SymbolView) g.activity.findViewById(R.id.game_symbols);
		// The portrait draw lays the view out at 480x800 first, so the 800x480 draw that follows
		// is a turn of the screen.
		draw(symbols, 480, 800);
		// Turned to landscape, the instruction band lies along the bottom edge, 800 * 100 / 480 px tall.
		Bitmap turned = draw(symbols, 800, 480);
		boolean shown = false;
		for (int y = 0; y < 480; y++) {
			// Every fourth column is sampled across all rows.
			for (int x = 0; x < 800; x += 4) {
				if (Color.alpha(turned.getPixel(x, y)) != 0) {
					// 800 * 100 / 480f is about 166.7, so any visible pixel must have y of at
					// least (int) 313.3 = 313.
					assertTrue("drawn at " + x + "," + y, y >= (int) (480 - 800 * 100 / 480f));
					shown = true;
				}
			}
		}
		assertTrue(shown);
		symbols.release();
		// Drawing again at the same size after release must give an identical bitmap.
		assertTrue(turned.sameAs(draw(symbols, 800, 480)));
	}

	private static Bitmap draw(View view, int width, int height) {
		// EXACTLY specs force the given size; layout places the view at the origin, then it is
		// drawn into a new ARGB_8888 bitmap of that size.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void touchDetails(LevelMapActivity map) {
		View details = map.findViewById(R.id.levelDetails);
		// An ACTION_UP at (0,0) goes straight to the panel's touch listener, skipping view
		// dispatch; it is the only event sent.
		shadowOf(details).getOnTouchListener().onTouch(details, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}
}
