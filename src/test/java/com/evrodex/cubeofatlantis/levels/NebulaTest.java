/*
 * Tests Nebula, which loads with fog on the surface. Faces tapped 0 to 5 with 200 ms between taps
 * complete the level, and skipping a face clears the faces lit before it.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NebulaTest {
	@Test
	public void facesLitInOrderThroughTheFogCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.load("Nebula");
		assertNotNull(g.surface.fog);
		for (int face = 0; face < 6; face++) {
			g.tap(face);
			g.pump(200);
		}
		g.finish();
		assertEquals(1, g.record("Nebula").completions);
	}

	@Test
	public void aFaceOutOfOrderClearsTheCube() {
		GameScreen g = GameScreen.start();
		Nebula level = (Nebula) g.load("Nebula");
		g.tap(0);
		// Face 1 is skipped, so face 0 must go dark.
		g.tap(2);
		assertTrue(level.isSwitchOff(0));
	}
}
