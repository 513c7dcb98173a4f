/*
 * Follows Braille's vibration hints, which name the next face to tap. It checks that obeying them
 * completes the level and that a wrong face starts the run over.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BrailleTest {
	/**
	 * The face the last vibration names: k + 1 shakes (on/off pairs after the leading 0) mean face k.
	 */
	private static int felt(GameScreen g) {
		Vibrator vibrator = (Vibrator) g.activity.getSystemService(Context.VIBRATOR_SERVICE);
		// A pattern of 7 entries (the leading 0 and three on/off pairs) gives (7 - 2) / 2 = 2, so
		// face 2.
		return (Shadows.shadowOf(vibrator).getPattern().length - 2) / 2;
	}

	@Test
	public void followingTheShakesCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("Braille");
		// The run starts on face 0; each later face is the one the vibration after the previous
		// tap names.
		g.tap(0);
		for (int i = 1; i < 6; i++) {
			g.tap(felt(g));
		}
		g.finish();
		assertEquals(1, g.record("Braille").completions);
	}

	@Test
	public void aWrongFaceStartsTheRunOver() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Braille level = (Braille) g.load("Braille");
		g.tap(0);
		for (int i = 1; i < 5; i++) {
			g.tap(felt(g));
		}
		// One past the named face, with 5 wrapping to 0, is a face other than the named one.
		g.tap((felt(g) + 1) % 6);
		g.tap(felt(g));
		g.pump(500);
		assertTrue(level.isSwitchOff(0));
	}
}
