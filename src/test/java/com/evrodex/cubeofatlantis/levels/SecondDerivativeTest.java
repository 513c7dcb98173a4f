/*
 * Checks that a tap alone leaves a SecondDerivative face dark, and that a sideways jolt given to
 * each face as it is turned to the camera completes the level.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondDerivativeTest {
	@Test
	public void shakingEachFaceLitCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		SecondDerivative level = (SecondDerivative) g.load("SecondDerivative");
		g.tap(0);
		assertTrue(level.isSwitchOff(0));
		for (int face = 0; face < 6; face++) {
			g.turn(face);
			// A jump from 0 to 6 along x between two readings, with gravity held on z, then two
			// steady readings after 100 ms, make the shake for the face being shown.
			g.accelerometer(0, 0, 9.8f);
			g.accelerometer(6, 0, 9.8f);
			g.pump(100);
			g.accelerometer(0, 0, 9.8f);
			g.accelerometer(0, 0, 9.8f);
		}
		g.finish();
		assertEquals(1, g.record("SecondDerivative").completions);
	}
}
