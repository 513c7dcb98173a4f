/*
 * Drives the end of the free game and its credits screen under Robolectric. Before each test
 * musicAndFrames fixes media durations and pauses the choreographer. credits builds a
 * CreditsActivityOver from an intent, play advances the main looper 16 ms at a time while a
 * condition holds, and movie uses play to wait for the credit buttons. The tests check that
 * GameOver resets the current level and opens the credits, that upgrade opens the market link, and
 * that the Facebook button reports a failed sign-in.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.CreditsActivityOver;
import com.evrodex.cubeofatlantis.ui.FacebookActivity;
import com.evrodex.cubeofatlantisfree.R;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	@Before
	public void musicAndFrames() {
		// Every media source reports a duration of 90000 ms and a preparation delay of 0.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(90000, 0));
		// Animation frames come as the clock moves on, not all at once.
		ShadowChoreographer.setPaused(true);
	}

	static CreditsActivityOver credits(Intent intent) {
		return Robolectric.buildActivity(CreditsActivityOver.class, intent).setup().get();
	}

	/** Plays the credits frame by frame while the condition holds, for at most two minutes. */
	static long play(CreditsActivityOver credits, BooleanSupplier condition) {
		long start = SystemClock.uptimeMillis();
		// The two-minute cap stops a condition that never turns false from hanging the test. The
		// elapsed clock time is returned so that callers can compare it with the expected movie
		// length.
		while (condition.getAsBoolean() && SystemClock.uptimeMillis() - start < 120000) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
		return SystemClock.uptimeMillis() - start;
	}

	/** Plays the movie until the credit pages and their buttons show. */
	static long movie(CreditsActivityOver credits) {
		// A null lookup of the Facebook button is taken to mean that the movie is still running.
		return play(credits, () -> credits.findViewById(R.id.CreditsFacebookButton) == null);
	}

	@Test
	public void theEndOfTheFreeGamePlaysTheCreditsAndStartsOver() {
		GameScreen g = GameScreen.start();
		g.load("GameOver");
		// Loading GameOver has already set the saved current level back to the first level before
		// the credits run.
		assertEquals("InTheBeginning", g.user().getCurrentLevel());
		CreditsActivityOver credits = credits(shadowOf(g.activity).getNextStartedActivity());
		assertTrue("all seven steps of the movie, 57 s", movie(credits) >= 57000);
		play(credits, () -> !credits.isFinishing());
		assertTrue(credits.isFinishing());
		// Once the credits finish, a pause and resume of the game activity brings up the saved
		// level, which is expected to be InTheBeginning.
		g.activityController.pause().resume();
		assertTrue(g.level() instanceof InTheBeginning);
	}

	@Test
	public void upgradeOpensTheFullGameInTheMarket() {
		// No game screen is started here. A user is created and the credits are built with a null
		// intent.
		GameScreen.newUser("Tester");
		CreditsActivityOver credits = credits(null);
		movie(credits);
		credits.findViewById(R.id.CreditsUpgradeButton).performClick();
		Intent market = shadowOf(credits).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(credits.getString(R.string.fullmarketlocation), market.getDataString());
		assertTrue(credits.isFinishing());
	}

	@Test
	public void facebookReportsThatSignInCannotBeHad() {
		GameScreen.newUser("Tester");
		CreditsActivityOver credits = credits(null);
		movie(credits);
		credits.findViewById(R.id.CreditsFacebookButton).performClick();
		Intent post = shadowOf(credits).getNextStartedActivity();
		assertEquals(FacebookActivity.class.getName(), post.getComponent().getClassName());
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, post).setup().get();
		// Runs the queued main-looper work so the failure toast exists before its text is read.
		ShadowLooper.idleMainLooper();
		assertEquals("Authentication with Facebook failed; check internet connectivity", ShadowToast.getTextOfLatestToast());
		assertTrue(facebook.isFinishing());
	}
}
