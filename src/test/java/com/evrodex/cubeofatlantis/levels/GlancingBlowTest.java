/*
 * Tests the GlancingBlow level: a face touched from the side lights, and a touch on a face head-on
 * clears the lit faces. glance sets the cube to a face's orientation plus a sideways turn, then
 * taps at a fixed screen point.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.movement.Movement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlancingBlowTest {
	/** Turns the face 60 degrees to the right of the camera, so another face faces it, and taps it there. */
	static void glance(GameScreen g, GlancingBlow level, int face) {
		g.turn(face);
		// This combines a PI/3 turn about the y axis with the face's preset orientation and
		// replaces the rotation that turn has just set.
		level.puzzle.setRotation(Quaternion.multiply(new Quaternion(new Vector3(0, 1, 0), (float) Math.PI / 3), Movement.presetOrientation(face, false)));
		// The point 350, 430 is off centre, where the turned face sits after the extra rotation.
		g.tapAt(350, 430);
	}

	@Test
	public void sideTouchesLightTheFacesAndAFacingTouchClearsThem() {
		GameScreen g = GameScreen.start();
		GlancingBlow level = (GlancingBlow) g.load("GlancingBlow");
		glance(g, level, 0);
		glance(g, level, 1);
		assertTrue(level.isSwitchOn(0) && level.isSwitchOn(1));
		// A plain tap turns face 2 head-on, which clears both lit faces.
		g.tap(2);
		assertFalse(level.isSwitchOn(0) || level.isSwitchOn(1));
		for (int face = 0; face < 6; face++) {
			glance(g, level, face);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("GlancingBlow").completions);
	}
}
