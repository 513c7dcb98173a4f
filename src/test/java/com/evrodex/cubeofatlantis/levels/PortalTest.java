package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
	private GameScreen g;
	private Portal level;

	/** Taps the face, then watches the cube go out and returns the face it comes back through. */
	private int send(int face) {
		g.tap(face);
		g.pump(3000);
		// Halfway back in: the cube lies off the centre (0, 0, -7) toward its entry face.
		Vector3 p = level.puzzle.getPosition();
		float[] toward = { p.z + 7, p.x, -p.z - 7, -p.x, -p.y, p.y };
		int entry = 0;
		for (int i = 1; i < 6; i++) {
			if (toward[i] > toward[entry]) {
				entry = i;
			}
		}
		g.pump(1500);
		return entry;
	}

	@Test
	public void sendingTheCubeBackTheWayItCameSixTimesInARowCompletes() {
		g = GameScreen.start();
		g.fullEdition();
		level = (Portal) g.load("Portal");
		int entry = send(0);
		// A face other than the entry starts the count again from that face.
		entry = send((entry + 1) % 6);
		for (int hit = 2; hit < 6; hit++) {
			entry = send(entry);
		}
		assertEquals(0, g.record("Portal").completions);
		send(entry);
		g.finish();
		assertEquals(1, g.record("Portal").completions);
	}

	@Test
	public void aPauseMidMoveLetsTheCubeComeBack() {
		g = GameScreen.start();
		g.fullEdition();
		level = (Portal) g.load("Portal");
		Vector3 centre = new Vector3(level.puzzle.getPosition());
		g.tap(0);
		g.pump(1000);
		g.activityController.pause().resume();
		g.pump(4000);
		Vector3 p = level.puzzle.getPosition();
		assertEquals(centre.x, p.x, 0.01f);
		assertEquals(centre.y, p.y, 0.01f);
		assertEquals(centre.z, p.z, 0.01f);
	}
}
