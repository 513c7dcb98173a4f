/*
 * Tests the Glue level, where each face must be held for a set time. hold presses a face, advances
 * the clock by the given milliseconds and releases it. In the first test face n is held for 2.4 s
 * plus n seconds, e.g. 5.4 s for face 3, and face 5's 8.4 s lands in the bonus window.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlueTest {
	@Test
	public void facesHeldForTheirTimesCompleteTheLevelWithTheBonus() {
		GameScreen g = GameScreen.start();
		Glue level = (Glue) g.load("Glue");
		for (int face = 0; face < 5; face++) {
			hold(g, face, 2400 + 1000 * face);
			assertTrue(level.isSwitchOn(face));
		}
		// Released between 8 and 9 seconds: the bonus.
		hold(g, 5, 8400);
		assertEquals(1, g.record("Glue").completions);
		assertTrue(g.record("Glue").trophy);
	}

	@Test
	public void anEarlyReleaseClearsTheCube() {
		GameScreen g = GameScreen.start();
		Glue level = (Glue) g.load("Glue");
		hold(g, 0, 2400);
		// Face 1 is released after 1 s, short of the 3.4 s it is held for in the first test, and
		// this also clears face 0.
		hold(g, 1, 1000);
		assertTrue(level.isSwitchOff(0));
	}

	@Test
	public void aFirstPressOffTheCubeLetGoOnTheFaceStartsOver() {
		GameScreen g = GameScreen.start();
		Glue level = (Glue) g.load("Glue");
		g.turn(0);
		// The press starts at 10, 10, off the cube, and lifts near the screen centre over face 0.
		// A proper hold afterwards must still light face 0.
		g.touch(MotionEvent.ACTION_DOWN, 10, 10);
		g.touch(MotionEvent.ACTION_UP, GameScreen.WIDTH / 2 + 40, GameScreen.HEIGHT / 2 + 15);
		hold(g, 0, 2400);
		assertTrue(level.isSwitchOn(0));
	}

	private static void hold(GameScreen g, int face, long millis) {
		g.press(face);
		g.pump(millis);
		g.release();
	}
}
