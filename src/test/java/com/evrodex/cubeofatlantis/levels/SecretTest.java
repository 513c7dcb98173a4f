package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecretTest {
	@Test
	public void matchingEachFaceToItsSymbolCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Secret level = (Secret) g.load("Secret");
		// Look at each face in turn and read the colour symbol the overlay shows for it.
		int[] target = new int[6];
		for (int face = 0; face < 6; face++) {
			g.turn(face);
			g.pump(400);
			List shown = level.getOverlay().updateSymbols(GameScreen.WIDTH + face, GameScreen.HEIGHT);
			assertEquals(1, shown.size());
			target[face] = ((PlacedSymbol) shown.get(0)).type.ordinal();
		}
		// Each tap steps the face to the next colour.
		for (int face = 0; face < 6; face++) {
			for (int step = 0; step < target[face]; step++) {
				g.tap(face);
			}
			assertEquals(target[face], level.puzzle.getSwitchState(face));
		}
		g.finish();
		assertEquals(1, g.record("Secret").completions);
	}
}
