package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoTest {
	@Test
	public void facesStartedOnTheRightTicksLineUpAndCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Disco level = (Disco) g.load("Disco");
		int[][] p = level.patterns;
		// A colour that every pattern shows, and the face whose steps mark the ticks.
		int color = 0;
		for (int c = 1; c < 5; c++) {
			int found = 0;
			for (int[] q : p) for (int x : q) if (x == c) { found++; break; }
			if (found == 6) color = c;
		}
		int f0 = 0;
		while (p[f0][0] == p[f0][1]) f0++;
		// At tick T a face started before tick s shows p[(T - s + 1) % length].
		int last = 6;
		while (p[f0][last % p[f0].length] != color) last++;
		int[] start = new int[6];
		for (int i = 0; i < 6; i++) {
			for (int s = 2; s <= last; s++) if (p[i][(last - s + 1) % p[i].length] == color) start[i] = s;
		}
		start[f0] = 1;
		g.tap(f0);
		for (int tick = 1; tick < last; tick++) {
			int shown = level.puzzle.getSwitchState(f0);
			for (int n = 0; n < 120 && level.puzzle.getSwitchState(f0) == shown; n++) g.pump(10);
			for (int i = 0; i < 6; i++) if (start[i] == tick + 1) g.tap(i);
		}
		g.finish();
		assertEquals(1, g.record("Disco").completions);
	}
}
