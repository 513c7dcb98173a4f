/*
 * Drives the WildEnergy level through GameScreen. One test taps faces 0 to 5 in order, pumping 300
 * ms before each tap, and expects a recorded completion with ForeignLanguage loaded next. The
 * other taps face 2 right after face 0 and expects face 0 to be off again.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WildEnergyTest {
	@Test
	public void catchingTheSlidingFacesInOrderCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		g.load("WildEnergy");
		for (int face = 0; face < 6; face++) {
			g.pump(300);
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("WildEnergy").completions);
		assertTrue(g.level() instanceof ForeignLanguage);
	}

	@Test
	public void aFaceOutOfOrderClearsTheCube() {
		GameScreen g = GameScreen.start();
		WildEnergy level = (WildEnergy) g.load("WildEnergy");
		g.tap(0);
		g.tap(2);
		assertTrue(level.isSwitchOff(0));
	}
}
