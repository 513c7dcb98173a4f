package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RestingPlaceTest {
	/** Faces 0 to 4 move the cube to the top left, top right, centre, bottom left and bottom right. */
	static void draw(GameScreen g, int... faces) {
		for (int face : faces) {
			g.tap(face);
			ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void anXThroughTheCentreCompletesTheLevelAndTheFreePathEnds() {
		GameScreen g = GameScreen.start();
		RestingPlace level = (RestingPlace) g.load("RestingPlace");
		// Top left, bottom right, then along the top edge: a side stroke wipes the X drawn so far.
		draw(g, 0, 4, 1, 2, 3);
		// A finished X brings the cube back to the centre and lights its faces, face 0 first.
		g.pump(2500);
		assertFalse(level.isSwitchOn(0));
		draw(g, 2, 0, 4);
		g.finish();
		assertEquals(1, g.record("RestingPlace").completions);
		assertTrue(g.level() instanceof GameOver);
	}

	@Test
	public void pausesDuringAStrokeAndTheClosingTurnsStillCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		RestingPlace level = (RestingPlace) g.load("RestingPlace");
		draw(g, 0, 4, 2, 1);
		// The last stroke of the X, paused halfway to the bottom left corner.
		g.tap(3);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		g.activityController.pause().resume();
		// Paused again while the cube, back at the centre, turns its faces up one by one.
		for (int i = 0; i < 400 && level.isSwitchOff(0); i++) {
			g.pump(16);
		}
		assertTrue(level.isSwitchOn(0) && level.isSwitchOff(5));
		g.activityController.pause().resume();
		g.finish();
		assertEquals(1, g.record("RestingPlace").completions);
	}
}
