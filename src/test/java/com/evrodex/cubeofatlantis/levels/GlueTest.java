package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		hold(g, 1, 1000);
		assertTrue(level.isSwitchOff(0));
	}

	private static void hold(GameScreen g, int face, long millis) {
		g.press(face);
		g.pump(millis);
		g.release();
	}
}
