/*
 * Checks that OilCrisis lights each face tapped in face order when more than five seconds of
 * frames pass before each tap, and that an early tap darkens the faces. Each test loads the level
 * with the full edition on its own started screen.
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
public class OilCrisisTest {
	/**
	 * JUnit builds a new instance for each test, so each test starts its own screen.
	 */
	private GameScreen g = GameScreen.start();

	private OilCrisis load() {
		g.fullEdition();
		return (OilCrisis) g.load("OilCrisis");
	}

	@Test
	public void lightingFacesInOrderMoreThanFiveSecondsApartCompletesTheLevel() {
		OilCrisis level = load();
		for (int face = 0; face < 6; face++) {
			// 5100 ms of frames gives a gap of five seconds with 100 ms to spare.
			g.pump(5100);
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
		}
		// Counted on the last tap, before the game moves on to Popcorn.
		assertEquals(1, g.record("OilCrisis").completions);
	}

	@Test
	public void aHastyTapResetsTheFaces() {
		OilCrisis level = load();
		g.pump(5100);
		g.tap(0);
		assertTrue(level.isSwitchOn(0));
		// No time is pumped since the tap on face 0, so this tap comes too soon.
		g.tap(1);
		assertFalse(level.isSwitchOn(0));
		assertFalse(level.isSwitchOn(1));
	}
}
