/*
 * Sets the default time zone so that the device's clock reads each face's time at the next tick of
 * the level's clock display, then taps that face. After all six faces the level should be
 * completed, and the zone is restored after each test.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RightPlaceRightTimeTest {
	/**
	 * Saved when the test instance is built, so restoreClock can undo the SimpleTimeZone set by
	 * the test.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreClock() {
		TimeZone.setDefault(zone);
	}

	private static void waitTick(GameScreen g, RightPlaceRightTime level) {
		// Copied so the loop compares against the digits shown now; it pumps 10 ms frames, up to
		// 150 of them (1.5 s), until the display changes.
		int[] shown = level.clockDigits.clone();
		for (int n = 0; n < 150 && Arrays.equals(shown, level.clockDigits); n++) g.pump(10);
	}

	@Test
	public void eachFaceTappedAtItsTimeCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		RightPlaceRightTime level = (RightPlaceRightTime) g.load("RightPlaceRightTime");
		for (int face = 0; face < 6; face++) {
			// 1:11:11 for face 0 up to 5:55:55 for face 4, and 6:06:06 for face 5.
			int d = face + 1, h = d, m = face < 5 ? 11 * d : 6;
			waitTick(g, level);
			// The device's clock set to read the middle of that second at the next tick.
			long next = (System.currentTimeMillis() + 1000) % 43200000L;
			// The offset is the target minus that time: for face 1, h = 2 and m = 22, so the
			// target is 8,520,000 + 22,000 + 500 = 8,542,500 ms, which is 2:22:22.5. The offset
			// may be negative.
			TimeZone.setDefault(new SimpleTimeZone((int) ((h * 60 + m) * 60000L + m * 1000 + 500 - next), "Test"));
			// The second wait lets the display show the new time before the tap.
			waitTick(g, level);
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("RightPlaceRightTime").completions);
	}
}
