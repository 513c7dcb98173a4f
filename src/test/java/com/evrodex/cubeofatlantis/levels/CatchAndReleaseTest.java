/*
 * Tests CatchAndRelease in the full edition. Each face must be held for a face-specific time and
 * then let go. A hold that is too short darkens the cube, and a press that starts off the cube
 * does not count.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatchAndReleaseTest {
	private GameScreen g;
	private CatchAndRelease level;

	private void open() {
		g = GameScreen.start();
		g.fullEdition();
		level = (CatchAndRelease) g.load("CatchAndRelease");
	}

	/**
	 * Presses the face, runs frames for millis, then lifts the finger at the same point.
	 */
	private void hold(int face, long millis) {
		g.press(face);
		g.pump(millis);
		g.release();
	}

	@Test
	public void holdingAndLettingGoOfEachFaceInTimeCompletes() {
		open();
		// Held past 2, 2.5 and 3 s; let go within 2 s, between 1 and 3 s, between 8 and 10 s.
		long[] holds = { 2300, 2800, 3300, 300, 1500, 8500 };
		for (int face = 0; face < 6; face++) {
			hold(face, holds[face]);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("CatchAndRelease").completions);
	}

	@Test
	public void lettingGoTooSoonDarkensEveryFace() {
		open();
		hold(0, 2300);
		// 500 ms is short of what face 1 needs, so face 0, lit before, is expected dark.
		hold(1, 500);
		assertTrue(level.isSwitchOff(0));
	}

	@Test
	public void aFirstPressOffTheCubeLetGoOnTheFaceStartsOver() {
		open();
		g.turn(0);
		// (10, 10) is near the screen's corner, off the cube. The release on the face must not
		// upset the full hold that follows.
		g.touch(MotionEvent.ACTION_DOWN, 10, 10);
		g.touch(MotionEvent.ACTION_UP, GameScreen.WIDTH / 2 + 40, GameScreen.HEIGHT / 2 + 15);
		hold(0, 2300);
		assertTrue(level.isSwitchOn(0));
	}
}
