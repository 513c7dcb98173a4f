/*
 * Checks that a tap in Overlap toggles a set of faces, so a second tap undoes the first, and that
 * one tap sequence from all dark completes the level.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OverlapTest {
	@Test
	public void tapsToggleTheirRowsUntilEveryFaceIsLit() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Overlap level = (Overlap) g.load("Overlap");
		// Face 5 toggles faces 4 and 5; tapped twice, both are dark again.
		g.tap(5);
		assertTrue(level.isSwitchOn(4) && level.isSwitchOn(5));
		g.tap(5);
		assertTrue(level.isSwitchOff(4) && level.isSwitchOff(5));
		// Starting from all dark again, these four taps are the sequence that completes the level.
		for (int face : new int[] { 5, 4, 3, 0 }) {
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("Overlap").completions);
	}
}
