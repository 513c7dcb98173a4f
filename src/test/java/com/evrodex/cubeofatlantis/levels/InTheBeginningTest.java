package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InTheBeginningTest {
	@Test
	public void lightingEveryFaceCompletesTheLevelAndMovesOn() {
		GameScreen g = GameScreen.start();
		InTheBeginning level = (InTheBeginning) g.load("InTheBeginning");
		for (int face = 0; face < 6; face++) {
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("InTheBeginning").completions);
	}
}
