package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FleetingSecretTest {
	@Test
	public void cyclingEachFaceToTheColourShownWhileItFacesYouCompletes() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		FleetingSecret level = (FleetingSecret) g.load("FleetingSecret");
		for (int face = 0; face < 6; face++) {
			g.turn(face);
			g.pump(400);
			// The colour on the overlay (laid out afresh at a new size) is the face's target.
			PlacedSymbol shown = (PlacedSymbol) level.getOverlay().updateSymbols(100 + face, 100).get(0);
			int target = shown.type.ordinal();
			// From dark, five taps come back round to dark.
			for (int tap = target == 0 ? 5 : target; tap > 0; tap--) {
				g.tap(face);
			}
		}
		g.finish();
		assertEquals(1, g.record("FleetingSecret").completions);
	}
}
