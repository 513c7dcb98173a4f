/*
 * Turns each face of SnackTime to the camera in turn and pauses and resumes the activity, with no
 * taps, then checks that the level completes.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackTimeTest {
	@Test
	public void leavingEachDarkFaceShowingCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("SnackTime");
		for (int face = 0; face < 6; face++) {
			g.turn(face);
			// The pause and resume happen while the face is turned to the camera.
			g.activityController.pause().resume();
		}
		g.finish();
		assertEquals(1, g.record("SnackTime").completions);
	}
}
