/*
 * Checks that Popcorn completes when the faces are started in order of how long each stays lit, so
 * all six are lit at the same moment.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopcornTest {
	@Test
	public void startingTheFacesLongestLitFirstLightsAllAtOnce() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("Popcorn");
		// Lit for 2000, 2000, 1500, 1000, 1000 and 500 ms after their start.
		for (int face : new int[] { 1, 4, 3, 2, 5, 0 }) {
			g.tap(face);
			// Taps come 50 ms apart: face 0, started at 250 ms, is lit until 750 ms, while face 1,
			// started at 0 ms, stays lit until 2000 ms.
			g.pump(50);
		}
		g.finish();
		assertEquals(1, g.record("Popcorn").completions);
	}
}
