package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrewdriverTest {
	/**
	 * The phone held level, twisted about its long axis by the given angle: past 90 degrees the
	 * sensor reads it upside down (pitch 180).
	 */
	private static void twist(GameScreen g, float angle) {
		float t = angle % 360;
		if (t <= -180) t += 360;
		if (Math.abs(t) <= 90) g.orientation(0, 0, t);
		else g.orientation(0, 180, Math.signum(t) * 180 - t);
	}

	@Test
	public void fiveFullTurnsCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("Screwdriver");
		for (int angle = 0; angle >= -5 * 360; angle -= 15) {
			twist(g, angle);
		}
		g.finish();
		assertEquals(1, g.record("Screwdriver").completions);
	}

	@Test
	public void aSlipClearsTheFaces() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Screwdriver level = (Screwdriver) g.load("Screwdriver");
		twist(g, 0);
		assertTrue(level.isSwitchOn(0));
		twist(g, -45);
		assertTrue(level.isSwitchOff(0));
	}
}
