package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.cubeofatlantis.ui.SymbolType;
import com.evrodex.math.Vector3;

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
		// Faces 0, 1 and 2 pull the cube toward the top, bottom right and bottom left corners. Short
		// pulls toward the centre keep it there until the countdown ends and the cube is carried
		// there, turned to each face and lit.
		float[][] corners = { { 0, 0.9f }, { 0.9f, -0.468f }, { -0.9f, -0.468f } };
		for (int pull = 0; pull < 150 && level.isSwitchOff(0); pull++) {
			Vector3 at = level.puzzle.getPosition();
			int best = 0;
			float bestPull = -2;
			for (int face = 0; face < 3; face++) {
				float dx = corners[face][0] - at.x, dy = corners[face][1] - at.y;
				float toCentre = -(dx * at.x + dy * at.y) / (float) Math.hypot(dx, dy);
				if (toCentre > bestPull) {
					best = face;
					bestPull = toCentre;
				}
			}
			g.tap(best);
			g.pump(150);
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
		g.pump(300);
		// Near the centre the countdown shows: two digits, the ring and the blank.
		assertEquals(4, level.getOverlay().updateSymbols(1, 1).size());
		g.pump(800);
		List shown = level.getOverlay().updateSymbols(2, 2);
		assertEquals(1, shown.size());
		assertEquals(SymbolType.BLANK, ((PlacedSymbol) shown.get(0)).type);
	}
}
