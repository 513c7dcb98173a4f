/*
 * Tests CountMeIn, where face k lights after k + 1 taps in a row. Lighting all faces completes the
 * level. Tapping another face mid-count clears the cube. Lighting the faces from 5 down after a
 * clear still sets the trophy.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountMeInTest {
	@Test
	public void faceKLightsAfterKPlusOneTapsAndAllCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		CountMeIn level = (CountMeIn) g.load("CountMeIn");
		for (int face = 0; face < 6; face++) {
			// count runs from 0 to face, so face 0 gets one tap and face 5 gets six.
			for (int count = 0; count <= face; count++) {
				g.tap(face);
			}
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("CountMeIn").completions);
	}

	@Test
	public void anotherFaceInTheMiddleOfACountClearsTheCube() {
		GameScreen g = GameScreen.start();
		CountMeIn level = (CountMeIn) g.load("CountMeIn");
		g.tap(0);
		g.tap(1);
		// Face 1 still needs a second tap, so tapping face 2 breaks its count and face 0 goes
		// dark.
		g.tap(2);
		assertTrue(level.isSwitchOff(0));
	}

	@Test
	public void aClearedCubeLitFromTheTopDownStillEarnsTheTrophy() {
		GameScreen g = GameScreen.start();
		g.load("CountMeIn");
		// Face 5 lights on the sixth tap, and a seventh clears the cube.
		for (int count = 0; count < 7; count++) {
			g.tap(5);
		}
		// After the clear, faces are counted in from 5 down to 0, and the record's trophy flag is
		// expected set.
		for (int face = 5; face >= 0; face--) {
			for (int count = 0; count <= face; count++) {
				g.tap(face);
			}
		}
		g.finish();
		assertTrue(g.record("CountMeIn").trophy);
	}
}
