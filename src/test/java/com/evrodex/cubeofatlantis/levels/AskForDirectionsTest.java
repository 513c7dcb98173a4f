package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskForDirectionsTest {
	/**
	 * From the third stop on, whether to press the face the cube stops on: a route worked out on
	 * the map of where each face's colour leads, the same for every shuffle of the faces. It
	 * brings the cube to the destination four times and presses it up to yellow.
	 */
	private static final String ROUTE = ".P.PP..PPP.P..PP...PP..P...P";

	@Test
	public void pressingTheRightStopsLeadsToTheDestinationInYellow() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		AskForDirections level = (AskForDirections) g.load("AskForDirections");
		// Each stop ends with a rumble, while a press is still taken; a press rumbles once more.
		int rumbles = 2;
		for (char stop : ROUTE.toCharArray()) {
			rumbles++;
			while (level.getSoundCount(R.raw.rumble_slide) < rumbles) {
				g.pump(16);
			}
			if (stop == 'P') {
				g.tapAt(GameScreen.WIDTH / 2 + 40, GameScreen.HEIGHT / 2 + 15);
				rumbles++;
			}
		}
		g.finish();
		assertEquals(1, g.record("AskForDirections").completions);
	}

	@Test
	public void theDestinationIsStillShownAfterAPause() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		AskForDirections level = (AskForDirections) g.load("AskForDirections");
		g.activityController.pause().resume();
		// Laid out afresh, as on a new size of the screen: the two blanks, destination, yellow, two blanks.
		assertEquals(6, level.getOverlay().updateSymbols(100, 100).size());
	}
}
