/*
 * Taps all six faces, then faces 0 and 1 again, and checks that each tap lights the face tapped
 * two taps earlier, so the last two taps light faces 4 and 5 and the level completes.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondGenerationTest {
	@Test
	public void eachTapTogglesTheFaceTappedTwoTapsEarlier() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		SecondGeneration level = (SecondGeneration) g.load("SecondGeneration");
		int[] taps = { 0, 1, 2, 3, 4, 5, 0, 1 };
		for (int t = 0; t < taps.length; t++) {
			g.tap(taps[t]);
			// The first two taps have no earlier tap to act on, so their own faces stay dark.
			if (t < 2) {
				assertFalse(level.isSwitchOn(taps[t]));
			} else {
				// For example the tap on face 2 lights face 0, and the final tap on face 1 lights
				// face 5.
				assertTrue(level.isSwitchOn(taps[t - 2]));
			}
		}
		g.finish();
		assertEquals(1, g.record("SecondGeneration").completions);
	}
}
