/*
 * Sets the user's colour, paints every face while the phone points away from north, turns it to
 * north and checks that face 0 lights. It then checks that turning away clears every face, and
 * that painting again and tapping every face while facing north completes the level.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolarisTest {
	@Test
	public void facesPaintedAwayFromNorthTakeTheFavoriteColorFacingNorth() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.user().color = "3";
		Polaris level = (Polaris) g.load("Polaris");
		paintAllAndFaceNorth(g);
		assertTrue(level.isSwitchOn(0));
		// Turning away from north clears every face.
		g.orientation(90, 0, 0);
		for (int face = 0; face < 6; face++) {
			assertTrue(level.isSwitchOff(face));
		}
		paintAllAndFaceNorth(g);
		for (int face = 0; face < 6; face++) {
			// With every face painted and the cube facing north, one more tap on each face
			// finishes the level.
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("Polaris").completions);
	}

	/**
	 * Leaves the phone at azimuth 355 with each face tapped once at azimuth 90.
	 */
	private static void paintAllAndFaceNorth(GameScreen g) {
		g.orientation(90, 0, 0);
		for (int face = 0; face < 6; face++) {
			g.tap(face);
		}
		// The compass is read again only half a second after the last change of mode.
		g.pump(600);
		// 355 degrees is five degrees short of a full turn, and the test treats it as facing
		// north.
		g.orientation(355, 0, 0);
		g.pump(600);
	}
}
