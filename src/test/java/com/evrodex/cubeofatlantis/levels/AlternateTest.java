/*
 * Solves Alternate by reading two colours from the overlay and stepping each face's switch until
 * it shows its colour, then expects one completion.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlternateTest {
	@Test
	public void oddAndEvenFacesInTheirColoursCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		Alternate level = (Alternate) g.load("Alternate");
		// ODD and its colour, two blanks, EVEN and its colour; faces count from 1.
		int odd = Shown.symbol(level, 1).ordinal();
		// Places count from 0, so place 1 is ODD's colour and place 5 EVEN's.
		int even = Shown.symbol(level, 5).ordinal();
		for (int face = 0; face < 6; face++) {
			// Indices 0, 2 and 4 are faces 1, 3 and 5, so they take the ODD colour.
			int color = face % 2 == 0 ? odd : even;
			while (level.puzzle.getSwitchState(face) != color) {
				g.tap(face);
			}
		}
		g.finish();
		assertEquals(1, g.record("Alternate").completions);
	}
}
