package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SteadyAsSheGoesTest {
	@Test
	public void keepingTheCubeCenteredThroughTheCountdownCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		SteadyAsSheGoes level = (SteadyAsSheGoes) g.load("SteadyAsSheGoes");
		// Faces 0, 1 and 2 pull the cube toward the top, bottom right and bottom left corners:
		// short pulls in turn keep it near the centre until the countdown ends and the cube is
		// carried there, turned to each face and lit.
		for (int pull = 0; pull < 120 && level.isSwitchOff(0); pull++) {
			g.tap(pull % 3);
			g.pump(200);
		}
		g.finish();
		assertEquals(1, g.record("SteadyAsSheGoes").completions);
	}

	@Test
	public void leavingTheCentreRestartsTheCountdown() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		SteadyAsSheGoes level = (SteadyAsSheGoes) g.load("SteadyAsSheGoes");
		g.tap(0);
		g.pump(400);
		// Near the centre the countdown shows: two digits, the ring and the blank.
		List shown = level.getOverlay().updateSymbols(1, 1);
		assertEquals(SymbolType.N5, ((PlacedSymbol) shown.get(0)).type);
		g.pump(800);
		shown = level.getOverlay().updateSymbols(2, 2);
		assertEquals(1, shown.size());
		assertEquals(SymbolType.BLANK, ((PlacedSymbol) shown.get(0)).type);
	}
}
