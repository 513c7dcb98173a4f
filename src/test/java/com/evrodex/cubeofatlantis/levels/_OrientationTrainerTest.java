package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class _OrientationTrainerTest {
	/** The eight reference positions of the phone, as roll and pitch, each 63 degrees from the next. */
	static final float[][] REFERENCES = { { 0, -90 }, { -45, -45 }, { -90, 0 }, { -45, 45 }, { 0, 90 }, { 45, 45 }, { 90, 0 }, { 45, -45 } };
	GameScreen g;

	@Test
	public void turningThePhoneThroughEveryPositionLightsTheFaces() {
		g = GameScreen.start();
		g.fullEdition();
		_OrientationTrainer level = (_OrientationTrainer) g.load("_OrientationTrainer");
		hold(0, 0, 0);
		assertTrue(level.isSwitchOn(0));
		// Jumping more than 60 degrees away from the last position takes back every face.
		hold(4, 4, 0);
		assertTrue(level.isSwitchOff(0));
		// Turned smoothly, the phone is taken at the next position before it is 60 degrees from
		// the last: 4 steps back to position 0 relight face 0, and every 7 more light the next face.
		for (int step = 4; step < 8 + 35; step++) {
			hold(step % 8, (step + 1) % 8, 0.6f);
		}
		g.finish();
		assertEquals(1, g.record("_OrientationTrainer").completions);
	}

	/** Holds the phone still the given part of the way from one position to another. */
	private void hold(int from, int to, float part) {
		float roll = REFERENCES[from][0] + (REFERENCES[to][0] - REFERENCES[from][0]) * part;
		float pitch = REFERENCES[from][1] + (REFERENCES[to][1] - REFERENCES[from][1]) * part;
		for (int i = 0; i < 10; i++) {
			g.orientation(0, pitch, roll);
			g.pump(30);
		}
	}
}
