package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evrodex.cubeofatlantis.GameScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AimlessWanderingTest {
	private GameScreen g = GameScreen.start();

	private AimlessWandering load() {
		g.fullEdition();
		return (AimlessWandering) g.load("AimlessWandering");
	}

	/** Taps untried faces until one lights, as a player looks for the next face of the path. */
	private int findNext(AimlessWandering level, List<Integer> path) {
		for (int face = 0; ; face++) {
			if (path.contains(face)) continue;
			g.tap(face);
			if (level.isSwitchOn(face)) return face;
			// A wrong face darkens them all: walk the known path again.
			for (int known : path) g.tap(known);
		}
	}

	@Test
	public void walkingTheHiddenPathCompletesTheLevel() {
		AimlessWandering level = load();
		List<Integer> path = new ArrayList<>();
		while (path.size() < 6) {
			path.add(findNext(level, path));
		}
		g.finish();
		assertEquals(1, g.record("AimlessWandering").completions);
	}

	@Test
	public void tappingALitFaceResetsThePath() {
		AimlessWandering level = load();
		int first = findNext(level, new ArrayList<>());
		g.tap(first);
		assertFalse(level.isSwitchOn(first));
	}
}
