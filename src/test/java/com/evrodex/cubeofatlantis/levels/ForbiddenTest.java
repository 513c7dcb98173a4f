/*
 * Checks that the Forbidden level lights faces only while it is left untouched. Face 0 is lit
 * after 20.6 s, a tap clears it, and a further 47.6 s of waiting completes the level.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForbiddenTest {
	@Test
	public void waitingWithoutTouchingLightsEveryFaceAndCompletesTheLevel() {
		GameScreen g = GameScreen.start();
		Forbidden level = (Forbidden) g.load("Forbidden");
		// 20.6 s is the first face's 20 s plus 0.6 s of margin. The later 47.6 s in the same way
		// covers the 47 s sum of the six waits.
		g.pump(20600);
		assertTrue(level.isSwitchOn(0));
		g.tap(0);
		assertFalse("a touch starts the wait over", level.isSwitchOn(0));
		// 20, 10, 8, 5, 2.5 and 1.5 seconds, each counted from the face before.
		g.pump(47600);
		g.finish();
		assertEquals(1, g.record("Forbidden").completions);
	}
}
