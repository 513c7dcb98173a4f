/*
 * Robolectric tests of the Depreciation level, driven through GameScreen. JUnit makes a new
 * instance for each test, so each test gets a fresh screen from the field initializer, unlocks the
 * full edition, taps faces and then checks which switches are lit.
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
public class DepreciationTest {
	private GameScreen g = GameScreen.start();

	private Depreciation load() {
		g.fullEdition();
		return (Depreciation) g.load("Depreciation");
	}

	@Test
	public void lightingFacesFromFiveDownCompletesTheLevel() {
		Depreciation level = load();
		for (int face = 5; face >= 0; face--) {
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("Depreciation").completions);
	}

	@Test
	public void skippingAFaceResetsTheLit() {
		Depreciation level = load();
		g.tap(5);
		// Face 4 is skipped here, so the face lit before the jump and the face tapped after it are
		// both expected dark.
		g.tap(3);
		assertFalse(level.isSwitchOn(5));
		assertFalse(level.isSwitchOn(3));
	}
}
