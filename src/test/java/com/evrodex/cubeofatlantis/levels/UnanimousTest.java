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
public class UnanimousTest {
	@Test
	public void theColoursRevealedOnEqualDigitsCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		Unanimous level = (Unanimous) g.load("Unanimous");
		// The clock reads d d d : d d d with a colour in the middle, for an instant, for face d.
		int[] key = { -1, -1, -1, -1, -1, -1 };
		for (int seen = 0; seen < 6; ) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			SymbolType middle = Shown.symbol(level, 3);
			if (middle != null && middle.ordinal() <= SymbolType.YELLOW.ordinal()) {
				int face = Shown.symbol(level, 0).ordinal() - SymbolType.N1.ordinal();
				if (key[face] < 0) {
					key[face] = middle.ordinal();
					seen++;
				}
			}
		}
		for (int face = 0; face < 6; face++) {
			// A last face whose colour is dark goes once round, so that a touch finds all matched.
			int taps = face == 5 && key[face] == 0 ? 5 : key[face];
			for (int i = 0; i < taps; i++) {
				g.tap(face);
			}
		}
		g.finish();
		assertEquals(1, g.record("Unanimous").completions);
	}
}
