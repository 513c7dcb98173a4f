/*
 * Plays Immovable over repeated starts. On each start the cube spins, and the test taps the screen
 * centre as soon as a dark face is in front. It then restarts from the options menu and waits for
 * the title view to hide before the next round, trying at most 39 starts.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ImmovableTest {
	@Test
	public void restartingSpinsTheCubeAgainAndKeepsTheLitFaces() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		g.load("Immovable");
		View title = g.activity.findViewById(R.id.game_title);
		for (int start = 1; start < 40; start++) {
			// The level is read each round rather than once, so the checks follow whatever level
			// object the restart leaves on screen.
			Immovable level = (Immovable) g.level();
			// The cube spins once on each start: tap a dark face as it comes round to the front.
			for (int t = 0; t < 1800; t += 16) {
				if (level.isSwitchOff(level.puzzle.indexOf(level.puzzle.facingMesh()))) {
					g.tapAt(GameScreen.WIDTH / 2, GameScreen.HEIGHT / 2);
					break;
				}
				g.pump(16);
			}
			if (g.record("Immovable").completions > 0) {
				break;
			}
			g.activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_restart));
			// The title stays visible while the restarted level begins, and taps wait until it
			// hides.
			while (title.getVisibility() == View.VISIBLE) {
				g.pump(16);
			}
		}
		g.finish();
		assertEquals(1, g.record("Immovable").completions);
	}
}
