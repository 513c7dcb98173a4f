/*
 * Tests GrowingPains: faces lit in order 0 to 5 complete the level, while an out-of-order tap
 * resets them and moves the cube back.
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
public class GrowingPainsTest {
	private GameScreen g = GameScreen.start();

	private GrowingPains load() {
		g.fullEdition();
		return (GrowingPains) g.load("GrowingPains");
	}

	@Test
	public void lightingFacesInOrderCompletesTheLevel() {
		GrowingPains level = load();
		for (int face = 0; face < 6; face++) {
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("GrowingPains").completions);
	}

	@Test
	public void anOutOfOrderFaceResetsAndSnapsTheCubeBack() {
		GrowingPains level = load();
		g.tap(0);
		// One lit face leaves the cube at z -5.9. After the reset it is back at -7, both checked
		// within 0.01.
		assertEquals(-5.9f, level.puzzle.getPosition().z, 0.01f);
		g.tap(2);
		assertFalse(level.isSwitchOn(0));
		assertEquals(-7f, level.puzzle.getPosition().z, 0.01f);
	}
}
