package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfluenceTest {
	@Test
	public void everyFaceInTheShownColourCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		Influence level = (Influence) g.load("Influence");
		int target = Shown.symbol(level, 0).ordinal();
		// A tap moves the five other faces one colour on (1, 2, 3, 1...): tapping face i
		// (state - target) mod 3 times brings them all to the target together.
		int[] taps = new int[6];
		for (int face = 0; face < 6; face++) {
			taps[face] = (level.puzzle.getSwitchState(face) - target + 3) % 3;
		}
		for (int face = 0; face < 6; face++) {
			for (int i = 0; i < taps[face]; i++) {
				g.tap(face);
			}
		}
		g.finish();
		assertEquals(1, g.record("Influence").completions);
	}
}
