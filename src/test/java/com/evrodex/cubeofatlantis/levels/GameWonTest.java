/*
 * Plays the won-game ending. Loading GameWon must start CreditsActivityWon, whose music plays
 * until the credits finish. The game activity is then restarted and must show the first level. The
 * created MediaPlayer is captured through a create listener, and the looper is stepped one second
 * at a time for up to two minutes.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.CreditsActivityWon;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameWonTest {
	@Test
	public void theCreditsPlayToTheirEndAndTheGameStartsOver() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
		// A one-slot array lets the lambda store the player it receives, because a local variable
		// captured by a lambda cannot be reassigned.
		MediaPlayer[] music = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("GameWon");
		Intent next = Shadows.shadowOf(g.activity).getNextStartedActivity();
		assertEquals(CreditsActivityWon.class.getName(), next.getComponent().getClassName());
		// The game activity is paused and stopped while the credits run, and it is restarted only
		// after the credits are destroyed.
		g.activityController.pause().stop();
		ActivityController<CreditsActivityWon> credits = Robolectric.buildActivity(CreditsActivityWon.class, next).setup();
		assertTrue(music[0].isPlaying());
		for (int s = 0; s < 120 && !credits.get().isFinishing(); s++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertTrue(credits.get().isFinishing());
		credits.pause().stop().destroy();
		g.activityController.restart().resume();
		// A 100 ms pump gives the resumed screen time to load a level before its class is checked.
		g.pump(100);
		assertEquals("InTheBeginning", g.level().getClass().getSimpleName());
	}
}
