package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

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
		assertEquals(View.VISIBLE, g.activity.findViewById(R.id.game_stars).getVisibility());
		g.finish();
		assertTrue(g.record("InTheBeginning").stars >= 1);
		assertEquals(1, g.record("InTheBeginning").completions);
		assertTrue(g.level() instanceof SortOf);
	}
}
