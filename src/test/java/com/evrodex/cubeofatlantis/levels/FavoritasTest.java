package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritasTest {
	@Test
	public void changingTheFavoriteColorBetweenTapsPaintsEachTarget() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Favoritas level = (Favoritas) g.load("Favoritas");
		// The overlay shows each face's target colour in face order (0 dark, 1..4 as the switch states).
		List targets = level.getOverlay().updateSymbols(1, 1);
		for (int face = 0; face < 6; face++) {
			int color = ((PlacedSymbol) targets.get(face)).type.ordinal();
			if (color > 0) {
				// The player picks the face's colour as the favourite in Settings, then taps it.
				g.user().color = Integer.toString(color);
				g.tap(face);
			}
		}
		g.finish();
		assertEquals(1, g.record("Favoritas").completions);
	}
}
