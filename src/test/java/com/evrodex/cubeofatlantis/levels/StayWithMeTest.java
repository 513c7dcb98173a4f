/*
 * Checks that six taps on face 0 complete StayWithMe, and that a tap on another face clears what
 * the earlier taps had lit.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StayWithMeTest {
	@Test
	public void sixTapsOnFaceZeroCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.load("StayWithMe");
		for (int i = 0; i < 6; i++) {
			// All six taps go to the same face.
			g.tap(0);
		}
		g.finish();
		assertEquals(1, g.record("StayWithMe").completions);
	}

	@Test
	public void anotherFaceClearsTheCube() {
		GameScreen g = GameScreen.start();
		StayWithMe level = (StayWithMe) g.load("StayWithMe");
		g.tap(0);
		g.tap(0);
		// Comes after two taps on face 0, so face 0 had been lit before this tap.
		g.tap(1);
		assertTrue(level.isSwitchOff(0) && level.isSwitchOff(1));
	}
}
