/*
 * Plays the first dripping-faucet level by stepping the main looper until the overlay shows a
 * colour, then tapping the current face once per step of that colour's ordinal. Between drops it
 * waits for the overlay to go blank again.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrippingFaucetTest {
	/** Waits for the next drop and returns its colour. */
	static int drop(DrippingFaucet level) {
		SymbolType shown;
		// Polls in 100 ms steps while the symbol is missing or BLANK, so only a real colour is
		// returned.
		while ((shown = Shown.symbol(level, 0)) == null || shown == SymbolType.BLANK) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		return shown.ordinal();
	}

	@Test
	public void eachDropMatchedOnItsFaceCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		DrippingFaucet level = (DrippingFaucet) g.load("DrippingFaucet");
		drop(level);
		g.tap(0);
		g.tap(1);
		assertEquals("a touch off the drop's face starts over", 0, level.puzzle.getSwitchState(0));
		for (int face = 0; face < 6; face++) {
			int color = drop(level);
			// A drop whose ordinal is n is answered with n taps on this round's face, e.g. ordinal
			// 3 means three taps.
			for (int i = 0; i < color; i++) {
				g.tap(face);
			}
			// The wait also ends once a completion is recorded, so the last drop's wait cannot
			// stall when the overlay stays filled.
			while (Shown.symbol(level, 0) != SymbolType.BLANK && g.record("DrippingFaucet").completions == 0) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
		}
		g.finish();
		assertEquals(1, g.record("DrippingFaucet").completions);
	}
}
