package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticTest {
	/**
	 * Gravity and magnetic field as the phone reads them lying face up, face down, upright, upside
	 * down and on either side; each posture turns another face of the cube to the player.
	 */
	private static final float[][] POSTURES = {
		{ 0, 0, 9.8f, 0, 20, -40 }, { -9.8f, 0, 0, 40, 20, 0 }, { 0, 0, -9.8f, 0, 20, 40 },
		{ 9.8f, 0, 0, -40, 20, 0 }, { 0, 9.8f, 0, 0, -40, -20 }, { 0, -9.8f, 0, 0, 40, 20 } };

	@Test
	public void tiltingThePhoneBringsEachFaceRoundToBeLit() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Static level = (Static) g.load("Static");
		for (int face = 0; face < 6; face++) {
			float[] p = POSTURES[face];
			for (int i = 0; i < 60; i++) {
				g.magneticField(p[3], p[4], p[5]);
				g.accelerometer(p[0], p[1], p[2]);
				g.pump(16);
			}
			g.tapAt(GameScreen.WIDTH / 2 + 40, GameScreen.HEIGHT / 2 + 15);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("Static").completions);
	}
}
