/*
 * Checks that SortOf completes when faces 0 to 5 are tapped in order, and that a tap that skips a
 * face darkens the whole cube.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortOfTest {
	@Test
	public void facesLitInOrderCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.load("SortOf");
		for (int face = 0; face < 6; face++) {
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("SortOf").completions);
	}

	@Test
	public void aFaceOutOfOrderClearsTheCube() {
		GameScreen g = GameScreen.start();
		SortOf level = (SortOf) g.load("SortOf");
		g.tap(0);
		g.tap(1);
		// Face 3 skips face 2, so faces 0 and 1, lit before, go dark as well.
		g.tap(3);
		for (int face = 0; face < 6; face++) {
			assertTrue(level.isSwitchOff(face));
		}
	}
}
