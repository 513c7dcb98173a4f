/*
 * Taps each face of Rainbow until its switch state equals the user's colour, then checks that the
 * level is completed and that the trophy is earned.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RainbowTest {
	@Test
	public void paintingEveryFaceTheUsersColourCompletesTheLevelWithTheTrophy() {
		GameScreen g = GameScreen.start();
		// The colour is stored as a string; the loop below waits for switch state 3 to match it.
		g.user().color = "3";
		Rainbow level = (Rainbow) g.load("Rainbow");
		// A cube all in the user's colour (other than 1) earns the trophy.
		for (int face = 0; face < 6; face++) {
			// Each tap moves the face to another state; the loop taps again until the face reads
			// 3.
			while (level.puzzle.getSwitchState(face) != 3) {
				g.tap(face);
			}
		}
		g.finish();
		assertEquals(1, g.record("Rainbow").completions);
		assertTrue(g.record("Rainbow").trophy);
	}
}
