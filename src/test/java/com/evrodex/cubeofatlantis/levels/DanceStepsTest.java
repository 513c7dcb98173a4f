/*
 * Plays DanceSteps by reading the overlay, which lays out six pairs as a colour symbol followed by
 * a face-number symbol. Each step picks a revealed pair not yet answered, taps that face until its
 * switch shows the colour, then waits 3.5 s. After six steps a completion is expected without
 * calling finish.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.layout.ColorIndexes;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanceStepsTest {
	@Test
	public void eachShownFaceTurnedToItsColourCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		DanceSteps level = (DanceSteps) g.load("DanceSteps");
		boolean[] done = new boolean[6];
		for (int step = 0; step < 6; step++) {
			int pair = newPair(level, done);
			// Face numbers are offsets from N1: N1 gives face 0, and a symbol three past N1 gives
			// face 3.
			int face = shown(level).get(2 * pair + 1).type.ordinal() - SymbolType.N1.ordinal();
			int colour = ColorIndexes.toIndex(shown(level).get(2 * pair).type);
			while (level.puzzle.getSwitchState(face) != colour) {
				g.tap(face);
			}
			done[pair] = true;
			// The 3.5 s lets the next pair be revealed. The completion is asserted straight after
			// these frames, so the level must record it within them.
			g.pump(3500);
		}
		assertEquals(1, g.record("DanceSteps").completions);
	}

	@Test
	public void anotherFaceStartsANewPuzzle() {
		GameScreen g = GameScreen.start();
		DanceSteps level = (DanceSteps) g.load("DanceSteps");
		int face = shown(level).get(2 * newPair(level, new boolean[6]) + 1).type.ordinal() - SymbolType.N1.ordinal();
		g.tap(face);
		// The next face round is a different face from the shown one, so the tapped face is
		// expected dark.
		g.tap((face + 1) % 6);
		assertTrue(level.isSwitchOff(face));
	}

	/**
	 * The overlay shows a (colour, face number) pair in each of six places once it is revealed.
	 */
	private static int newPair(DanceSteps level, boolean[] done) {
		List<PlacedSymbol> symbols = shown(level);
		int pair = 0;
		// Pairs already answered, or whose colour place is still BLANK, are skipped. At least one
		// revealed, unanswered pair must exist.
		while (done[pair] || symbols.get(2 * pair).type == SymbolType.BLANK) {
			pair++;
		}
		return pair;
	}

	private static List<PlacedSymbol> shown(DanceSteps level) {
		SymbolProvider overlay = level.getOverlay();
		// The list used is laid out at the screen's 480 x 800, after a 1 x 1 layout gives the
		// provider a different size first.
		overlay.updateSymbols(1, 1);
		return overlay.updateSymbols(GameScreen.WIDTH, GameScreen.HEIGHT);
	}
}
