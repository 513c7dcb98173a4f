/*
 * Tests LightTheWay, where the cube flashes six faces one after another and the player repeats
 * them. watch samples litFace every 100 ms and records a face when it differs from the last
 * recorded one. litFace returns the lowest-numbered lit face, or -1 when none is lit.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LightTheWayTest {
	private GameScreen g = GameScreen.start();
	private LightTheWay level;

	/** Watches the cube flash its faces one by one until all are dark again. */
	private List<Integer> watchTheWay() {
		g.fullEdition();
		level = (LightTheWay) g.load("LightTheWay");
		return watch();
	}

	private List<Integer> watch() {
		List<Integer> way = new ArrayList<>();
		// Sampling stops once six faces are recorded and none is lit, or after 120 samples, which
		// is 12 s.
		for (int i = 0; i < 120 && !(way.size() == 6 && litFace() < 0); i++) {
			g.pump(100);
			int lit = litFace();
			// The last entry is unboxed and compared with lit, so a face that stays lit over
			// several samples is recorded once.
			if (lit >= 0 && (way.isEmpty() || way.get(way.size() - 1) != lit)) way.add(lit);
		}
		return way;
	}

	private int litFace() {
		for (int face = 0; face < 6; face++) {
			if (level.isSwitchOn(face)) return face;
		}
		return -1;
	}

	@Test
	public void tappingTheFlashedWayCompletesTheLevel() {
		List<Integer> way = watchTheWay();
		assertEquals(6, way.size());
		for (int face : way) {
			g.tap(face);
			assertTrue(level.isSwitchOn(face));
		}
		g.finish();
		assertEquals(1, g.record("LightTheWay").completions);
	}

	@Test
	public void aWrongFaceClearsTheWay() {
		List<Integer> way = watchTheWay();
		g.tap(way.get(0));
		g.tap(way.get(2));
		assertFalse(level.isSwitchOn(way.get(0)));
	}

	@Test
	public void aPauseBeforeTheWayFlashesStillShowsIt() {
		g.fullEdition();
		level = (LightTheWay) g.load("LightTheWay");
		// The pause and resume happen before any flash is watched, and all six faces must still be
		// seen afterwards.
		g.activityController.pause().resume();
		assertEquals(6, watch().size());
	}
}
