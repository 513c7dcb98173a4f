/*
 * Tests the ForeignLanguage level by reading the overlay symbols as colours through ColorIndexes
 * and pressing, for each symbol, the first face in that switch state. play does the pressing and
 * shown fetches the symbol list. The second test slips a face of the wrong colour in after the
 * first symbol and expects no completion.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.layout.ColorIndexes;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForeignLanguageTest {
	@Test
	public void facesPressedInTheOrderOfTheSymbolsCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		ForeignLanguage level = (ForeignLanguage) g.load("ForeignLanguage");
		play(g, level, 6);
		g.finish();
		assertEquals(1, g.record("ForeignLanguage").completions);
	}

	@Test
	public void aWrongFaceStartsANewSequence() {
		GameScreen g = GameScreen.start();
		ForeignLanguage level = (ForeignLanguage) g.load("ForeignLanguage");
		play(g, level, 1);
		// This is the colour the second symbol asks for, so any face not showing it is wrong at
		// this point.
		int wanted = ColorIndexes.toIndex(shown(level).get(1).type);
		int wrong = 0;
		while (level.puzzle.getSwitchState(wrong) == wanted) {
			wrong++;
		}
		g.tap(wrong);
		play(g, level, 5);
		assertEquals(0, g.record("ForeignLanguage").completions);
	}

	/**
	 * Reads the first symbols of the overlay as colours (the cipher of the main menu) and presses
	 * a face of each colour.
	 */
	private static void play(GameScreen g, ForeignLanguage level, int count) {
		List<PlacedSymbol> symbols = shown(level);
		for (int i = 0; i < count; i++) {
			int face = 0;
			// Faces are walked from 0 until one matches. The walk has no bound, so each shown
			// colour must be on some face.
			while (level.puzzle.getSwitchState(face) != ColorIndexes.toIndex(symbols.get(i).type)) {
				face++;
			}
			g.tap(face);
		}
	}

	private static List<PlacedSymbol> shown(ForeignLanguage level) {
		SymbolProvider overlay = level.getOverlay();
		// A layout at 1 by 1 comes first, so the screen-size call that follows never repeats the
		// size of the previous layout.
		overlay.updateSymbols(1, 1);
		return overlay.updateSymbols(GameScreen.WIDTH, GameScreen.HEIGHT);
	}
}
