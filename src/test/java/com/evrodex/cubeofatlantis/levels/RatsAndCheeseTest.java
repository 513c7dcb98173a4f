package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatsAndCheeseTest {
	@Test
	public void lightingTheFacesTheCubeStopsOnCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		RatsAndCheese level = (RatsAndCheese) g.load("RatsAndCheese");
		// A lit face sends the cube on the other way. Faces 4, 1 and 3 are left dark, which sends
		// it on to faces 5, 2 and 0, until those are lit.
		int[] first = { -1, 2, -1, 0, 5, -1 };
		boolean answered = false;
		for (int i = 0; i < 3000 && g.record("RatsAndCheese").completions == 0; i++) {
			g.pump(16);
			if (!level.awaitingAnswer) {
				answered = false;
			} else if (!answered) {
				answered = true;
				int face = level.puzzle.indexOf(level.puzzle.facingMesh());
				if (!level.isSwitchOn(face) && (first[face] < 0 || level.isSwitchOn(first[face]))) {
					g.tapAt(GameScreen.WIDTH / 2 + 40, GameScreen.HEIGHT / 2 + 15);
				}
			}
		}
		g.finish();
		assertEquals(1, g.record("RatsAndCheese").completions);
	}
}
