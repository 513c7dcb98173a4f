/*
 * Exercises BlackHole in the full edition, where the camera sits at z = -40 and the cube drifts
 * away while the level runs. Lighting faces 0 to 5 in order with 250 ms between taps completes it.
 * A face out of order darkens the cube, returns it, and leaves 2 stars. A pause while the solved
 * cube returns still completes.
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
public class BlackHoleTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own fresh user and screen.
	 */
	private GameScreen g = GameScreen.start();

	private BlackHole load() {
		g.fullEdition();
		return (BlackHole) g.load("BlackHole");
	}

	@Test
	public void lightingTheFacesBeforeTheCubeIsPulledAwayCompletesTheLevel() {
		BlackHole level = load();
		// The backdrop is moved away while the level runs.
		assertEquals(-40f, g.surface.camera.getPosition().z, 0.01f);
		for (int face = 0; face < 6; face++) {
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
			g.pump(250);
		}
		// Six 250 ms gaps have carried the cube past z = -8.
		assertTrue(level.puzzle.getPosition().z < -8f);
		g.finish();
		assertEquals(1, g.record("BlackHole").completions);
	}

	@Test
	public void aFaceOutOfOrderResetsTheCubeAndCostsAStar() {
		BlackHole level = load();
		g.tap(0);
		g.pump(500);
		g.tap(2);
		assertFalse(level.isSwitchOn(0));
		// After 1.5 s the cube is expected back at its starting z of -7.
		g.pump(1500);
		assertEquals(-7f, level.puzzle.getPosition().z, 0.01f);
		for (int face = 0; face < 6; face++) {
			g.tap(face);
			g.pump(250);
		}
		g.finish();
		assertEquals(2, g.record("BlackHole").stars);
	}

	@Test
	public void aPauseWhileTheSolvedCubeReturnsStillCompletesTheLevel() {
		load();
		for (int face = 0; face < 6; face++) {
			g.tap(face);
			g.pump(250);
		}
		// The pause comes just after the last face is lit, while the cube is still moving back.
		g.activityController.pause().resume();
		g.finish();
		assertEquals(1, g.record("BlackHole").completions);
	}
}
