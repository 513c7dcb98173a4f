/*
 * Tests ClosingTime in the full edition. Taps on faces 0 to 5 given back to back complete the
 * level, while a tap after a 1.5 s wait dims every face.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClosingTimeTest {
	@Test
	public void facesTappedInOrderInTimeCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("ClosingTime");
		for (int face = 0; face < 6; face++) {
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("ClosingTime").completions);
	}

	@Test
	public void aLateFaceDimsEveryFace() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		ClosingTime level = (ClosingTime) g.load("ClosingTime");
		g.tap(0);
		g.tap(1);
		// The first two taps come with no frames between them, so they are in time; 1.5 s of
		// frames before face 2 makes it late.
		g.pump(1500);
		g.tap(2);
		for (int face = 0; face < 6; face++) {
			assertTrue(level.isSwitchOff(face));
		}
	}
}
