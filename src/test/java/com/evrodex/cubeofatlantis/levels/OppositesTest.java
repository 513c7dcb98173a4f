/*
 * Walks the Opposites level through its shared tap count for each pair of opposite faces, first
 * checking which face each tap of the pair 0 and 2 lights, then finishing every pair and checking
 * that the level is recorded as completed.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OppositesTest {
	@Test
	public void threeTapsOnEachPairLightEveryFace() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Opposites level = (Opposites) g.load("Opposites");
		// A pair's shared count: the first tap lights face 0, the second only its opposite face 2.
		g.tap(2);
		assertTrue(level.isSwitchOn(0) && level.isSwitchOff(2));
		g.tap(0);
		assertTrue(level.isSwitchOff(0) && level.isSwitchOn(2));
		// The third tap on the pair 0 and 2; the loop then gives three taps each to the pairs 1
		// and 3, and 4 and 5.
		g.tap(0);
		for (int face : new int[] { 1, 3, 1, 4, 5, 4 }) {
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("Opposites").completions);
	}
}
