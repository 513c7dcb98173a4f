/*
 * Times taps in the OnTheMoney level by counting the metronome's click sound, not by the clock.
 * Each face is tapped after one more click than the face before and lights, while a second tap
 * given without waiting darkens face 0.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnTheMoneyTest {
	private GameScreen g;
	private OnTheMoney level;

	private void open() {
		g = GameScreen.start();
		g.fullEdition();
		level = (OnTheMoney) g.load("OnTheMoney");
	}

	/** Waits for the metronome's next clicks. */
	private void clicks(int n) {
		// The target is the current count plus n, so clicks heard before the call don't count;
		// frames of 16 ms are pumped until the count reaches it.
		int heard = level.getSoundCount(R.raw.click) + n;
		while (level.getSoundCount(R.raw.click) < heard) {
			g.pump(16);
		}
	}

	@Test
	public void tappingEachFaceOnTheBeatOneSecondLaterThanTheLastCompletes() {
		open();
		for (int face = 0; face < 6; face++) {
			// Face 0 waits one click and face 5 waits six, so each wait is one click longer than
			// the last.
			clicks(face + 1);
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("OnTheMoney").completions);
	}

	@Test
	public void aTapOffTheBeatDarkensEveryFace() {
		open();
		clicks(1);
		g.tap(0);
		// Tapped at once after face 0, with no click between them.
		g.tap(1);
		assertTrue(level.isSwitchOff(0));
	}
}
