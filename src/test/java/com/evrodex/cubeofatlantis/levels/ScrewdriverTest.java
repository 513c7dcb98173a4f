package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrewdriverTest {
	private GameScreen g = GameScreen.start();

	private Screwdriver load() {
		g.fullEdition();
		return (Screwdriver) g.load("Screwdriver");
	}

	/**
	 * The phone held level, twisted about its long axis by the given angle: past 90 degrees the
	 * sensor reads it upside down (pitch 180).
	 */
	private void twist(float angle) {
		float t = angle % 360;
		if (t <= -180) t += 360;
		if (Math.abs(t) <= 90) g.orientation(0, 0, t);
		else g.orientation(0, 180, Math.signum(t) * 180 - t);
	}

	@Test
	public void fiveFullTurnsCompleteTheLevel() {
		load();
		for (int angle = 0; angle >= -5 * 360; angle -= 15) {
			twist(angle);
		}
		g.finish();
		assertEquals(1, g.record("Screwdriver").completions);
	}

	@Test
	public void aHalfTurnThroughUpsideDownClicksAsOftenAsOneThroughLevel() {
		Screwdriver level = load();
		int[] clicks = new int[3];
		int angle = 0;
		for (int i = 0; i < 3; i++) {
			for (; angle >= -90 - 180 * i; angle -= 15) {
				twist(angle);
			}
			// The click that completes a face is heard as its ding.
			clicks[i] = level.getSoundCount(R.raw.click) + level.getSoundCount(R.raw.ding);
		}
		// From -90 to -270 the twist passes upside down; from -270 to -450 it passes level.
		assertEquals(clicks[2] - clicks[1], clicks[1] - clicks[0]);
	}

	@Test
	public void afterASlipTheNextFaceTakesSixClicksAgain() {
		Screwdriver level = load();
		// Five clicks toward face 1, then a slip.
		for (int angle = 0; angle >= -165; angle -= 15) {
			twist(angle);
		}
		twist(-210);
		assertTrue(level.isSwitchOff(0));
		g.pump(600);
		// A new start a little off level, and one click back across level.
		for (int angle = 25; angle >= -20; angle -= 15) {
			twist(angle);
		}
		assertTrue(level.isSwitchOn(0));
		assertTrue(level.isSwitchOff(1));
	}

	@Test
	public void aSlipClearsTheFaces() {
		Screwdriver level = load();
		twist(0);
		assertTrue(level.isSwitchOn(0));
		twist(-45);
		assertTrue(level.isSwitchOff(0));
	}
}
