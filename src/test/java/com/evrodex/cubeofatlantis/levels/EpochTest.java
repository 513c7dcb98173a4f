/*
 * Tests the Epoch level, where each face carries an age sound. tapAge maps an age index through
 * AGES to a sound resource and taps every face whose ageSounds entry is that resource. Tapping
 * ages 0 to 5 in order completes the level, and a break in that order leaves face 0 dark.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpochTest {
	/**
	 * The position in this array is the age's place in history, earliest first, and both tests
	 * rely on that order.
	 */
	private static final int[] AGES = { R.raw.age_earth, R.raw.age_dino, R.raw.age_battle,
			R.raw.age_train, R.raw.age_city, R.raw.age_future };

	/**
	 * Taps the face that sounds like the given age.
	 */
	private static void tapAge(GameScreen g, Epoch level, int age) {
		for (int face = 0; face < 6; face++) {
			if (level.ageSounds[face] == AGES[age]) g.tap(face);
		}
	}

	@Test
	public void theAgesInHistoricalOrderCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Epoch level = (Epoch) g.load("Epoch");
		for (int age = 0; age < 6; age++) {
			tapAge(g, level, age);
		}
		assertTrue(level.isSwitchOn(0));
		g.finish();
		assertEquals(1, g.record("Epoch").completions);
	}

	@Test
	public void anAgeOutOfOrderStartsOver() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Epoch level = (Epoch) g.load("Epoch");
		for (int age = 0; age < 5; age++) {
			tapAge(g, level, age);
		}
		tapAge(g, level, 0);
		tapAge(g, level, 5);
		assertTrue(level.isSwitchOff(0));
	}
}
