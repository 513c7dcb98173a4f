package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
	private GameScreen g = GameScreen.start();
	private Particle level;

	private void load() {
		g.fullEdition();
		level = (Particle) g.load("Particle");
	}

	/** Turns the face to the camera and taps it wherever the orbiting cube is on the screen. */
	private void tapOnOrbit(int face) {
		g.turn(face);
		Vector3 p = level.puzzle.getPosition();
		// The fields of view GameSurface picks with on a portrait screen.
		double tanX = Math.tan(Math.toRadians(15)), depth = -(p.z + 1);
		double tanY = Math.tan(Math.atan(Math.tan(Math.toRadians(30)) * GameScreen.HEIGHT / GameScreen.WIDTH) / 2);
		g.tapAt((float) (GameScreen.WIDTH / 2 * (1 + p.x / depth / tanX)) + 8,
				(float) (GameScreen.HEIGHT / 2 * (1 - p.y / depth / tanY)) + 3);
	}

	@Test
	public void sixDarkFacesInARowSpiralTheCubeInAndCompleteTheLevel() {
		load();
		// The backdrop is taken away while the level runs.
		assertEquals(10f, g.surface.camera.getPosition().z, 0.01f);
		for (int face = 0; face < 6; face++) {
			tapOnOrbit(face);
			assertTrue(level.isSwitchOn(face));
			g.pump(300);
		}
		g.pump(12000);
		g.finish();
		assertEquals(1, g.record("Particle").completions);
	}

	@Test
	public void aLitFaceBreaksTheStreak() {
		load();
		tapOnOrbit(0);
		g.pump(300);
		tapOnOrbit(0);
		assertFalse(level.isSwitchOn(0));
	}
}
