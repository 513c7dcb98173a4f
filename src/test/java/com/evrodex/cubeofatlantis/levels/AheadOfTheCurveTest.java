/*
 * Checks AheadOfTheCurve in the full edition. A tap on one face lights the face after it, wrapping
 * from 5 to 0, and lighting an already lit face again is expected to darken the cube.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AheadOfTheCurveTest {
	private GameScreen g;
	private AheadOfTheCurve level;

	private void open() {
		g = GameScreen.start();
		g.fullEdition();
		level = (AheadOfTheCurve) g.load("AheadOfTheCurve");
	}

	@Test
	public void eachTapLightsTheNextFaceUntilAllAreLit() {
		open();
		// face runs 5 to 10, so the taps go 5, 0, 1, 2, 3, 4; tapping 5 must light 0, and the last
		// tap, on 4, lights 5.
		for (int face = 5; face < 11; face++) {
			g.tap(face % 6);
			assertTrue(level.isSwitchOn((face + 1) % 6));
		}
		g.finish();
		assertEquals(1, g.record("AheadOfTheCurve").completions);
	}

	@Test
	public void lightingALitFaceAgainDarkensEveryFace() {
		open();
		g.tap(0);
		g.tap(1);
		// Tapping 0 again would light face 1, which the first tap already lit.
		g.tap(0);
		assertTrue(level.isSwitchOff(1) && level.isSwitchOff(2));
	}
}
