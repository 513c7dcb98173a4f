package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DimensionTest {
	@Test
	public void turningThePhoneBetweenTapsBringsEveryFaceRound() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		// The cube at rest with face 0 to the player, as a finished level leaves it.
		g.turn(0);
		Dimension level = (Dimension) g.load("Dimension");
		// Lying flat, facing north the cube turns its right face to you; facing west, its bottom.
		boolean[] west = { false, false, true, false, false, false };
		int[] lit = { 0, 1, 2, 4, 3, 5 };
		for (int tap = 0; tap < 6; tap++) {
			for (int i = 0; i < 30; i++) {
				g.accelerometer(0, 0, 9.8f);
				g.magneticField(west[tap] ? 20 : 0, west[tap] ? 0 : 20, -40);
				g.pump(16);
			}
			assertEquals(lit[tap], level.puzzle.indexOf(level.puzzle.facingMesh()));
			g.tapAt(GameScreen.WIDTH / 2 + 40, GameScreen.HEIGHT / 2 + 15);
			g.pump(600);
		}
		g.finish();
		assertEquals(1, g.record("Dimension").completions);
	}
}
