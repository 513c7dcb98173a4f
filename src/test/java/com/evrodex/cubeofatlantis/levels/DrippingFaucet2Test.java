/*
 * Plays the second dripping-faucet level by waiting for each drop, reading its colour from the
 * overlay's first symbol and tapping a face chosen by switch state. nextDrop detects a new drop
 * through the drip sound count, shown reads the symbol, and faceWith picks a face that matches or
 * differs.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrippingFaucet2Test {
	private GameScreen g;
	private DrippingFaucet2 level;
	private int size = 100;

	private void open() {
		g = GameScreen.start();
		g.fullEdition();
		level = (DrippingFaucet2) g.load("DrippingFaucet2");
	}

	/** The symbol on the overlay, laid out afresh at a new size. */
	private SymbolType shown() {
		return ((PlacedSymbol) level.getOverlay().updateSymbols(size++, 100).get(0)).type;
	}

	/** Waits for the next drop and returns its colour as a face value. */
	private int nextDrop() {
		// The count is taken before waiting, so the loop ends only once one more drip has sounded
		// than when nextDrop was called.
		int drips = level.getSoundCount(R.raw.drip) + 1;
		while (level.getSoundCount(R.raw.drip) < drips) {
			g.pump(16);
		}
		return shown().ordinal();
	}

	private int faceWith(int value, boolean same) {
		int face = 0;
		// With same true this returns the first face showing value, otherwise the first face
		// showing anything else. The search has no bound, so such a face must exist.
		while ((level.puzzle.getSwitchState(face) == value) != same) {
			face++;
		}
		return face;
	}

	@Test
	public void tappingAFaceOfEachDropsColourCompletes() {
		open();
		for (int drop = 0; drop < 6; drop++) {
			g.tap(faceWith(nextDrop(), true));
		}
		g.finish();
		assertEquals(1, g.record("DrippingFaucet2").completions);
	}

	@Test
	public void aFaceOfAnotherColourStartsTheDropsOver() {
		open();
		g.tap(faceWith(nextDrop(), false));
		assertEquals(1, level.getSoundCount(R.raw.wooosh));
		assertEquals(SymbolType.BLANK, shown());
	}
}
