/*
 * Plays Nokabe, where each round shows four colour symbols that the cube's side faces must match
 * by how the phone is held. match searches the 24 cube orientations for one whose top, right,
 * bottom and left faces carry the shown colours. hold feeds gravity and magnetic readings for that
 * orientation. faces packs the six switch states into one number, so the end of a round shows as a
 * change. Other tests check that a missed round loses a star and that a pause stops the round
 * clock.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantis.SwitchGrid;
import com.evrodex.cubeofatlantis.layout.ColorIndexes;
import com.evrodex.cubeofatlantis.ui.PlacedSymbol;
import com.evrodex.math.Quaternion;
import com.evrodex.math.Vector3;
import com.evrodex.movement.Movement;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NokabeTest {
	/** The sides under the symbols top, right, bottom, left. */
	private static final int[] SLOTS = { 5, 1, 4, 3 };

	/** Of the 24 ways the cube can lie, one with the symbols on its sides. */
	private static Quaternion match(Nokabe level, List shown) {
		for (int f = 0; f < 24; f++) {
			// f / 6 picks a quarter-turn count about z and f % 6 picks the preset face
			// orientation. For example, f = 13 gives a half turn with face 1's orientation.
			Quaternion r = Quaternion.multiply(new Quaternion(new Vector3(0, 0, 1), (float) (f / 6 * Math.PI / 2)),
					Movement.presetOrientation(f % 6, false));
			boolean ok = true;
			for (int i = 0; i < 4; i++) for (int j = 0; j < 6; j++) {
				// A face counts as under a slot when its rotated normal is within about 26 degrees
				// of the slot's normal, which is a dot product above 0.9.
				if (Vector3.dot(SwitchGrid.faceNormals[SLOTS[i]], SwitchGrid.faceNormals[j].transform(r)) > 0.9f)
					ok &= level.puzzle.getSwitchState(j) == ColorIndexes.toIndex(((PlacedSymbol) shown.get(i)).type);
			}
			if (ok) return r;
		}
		return null;
	}

	/** Holds the phone for a second so that the cube lies as r (a little tilted). */
	private static void hold(GameScreen g, Quaternion r) {
		// A 0.1 rad twist about an oblique axis adds the slight tilt. The conjugate is then
		// applied to the world gravity and north vectors to produce the sensor readings.
		Quaternion q = Quaternion.multiply(r, new Quaternion(new Vector3(1, 2, 3).normalize(), 0.1f)).conjugate();
		Vector3 gravity = new Vector3(0, 0, 9.8f).transform(q), north = new Vector3(0, 20, -40).transform(q);
		for (int n = 0; n < 10; n++) {
			g.magneticField(north.x, north.y, north.z);
			g.accelerometer(gravity.x, gravity.y, gravity.z);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	private static int faces(Nokabe level) {
		int code = 0;
		// Each face is one base-5 digit with face 0 most significant. For example, states
		// 1,0,0,0,0,2 give 1*3125 + 2 = 3127.
		for (int i = 0; i < 6; i++) code = code * 5 + level.puzzle.getSwitchState(i);
		return code;
	}

	@Test
	public void sixRoundsMatchedInTimeCompleteTheLevel() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Nokabe level = (Nokabe) g.load("Nokabe");
		for (int round = 0; round < 6; round++) {
			int faces = faces(level);
			// The size -1 - round differs every round, so the symbols are laid out anew each time.
			hold(g, match(level, level.getOverlay().updateSymbols(-1 - round, 1)));
			// The loop waits up to 20 s, ending early once the packed states change or the level
			// is complete.
			for (int n = 0; n < 200 && faces == faces(level) && g.record("Nokabe").completions == 0; n++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			}
		}
		g.finish();
		assertEquals(1, g.record("Nokabe").completions);
	}

	@Test
	public void aMissedRoundCostsAStar() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Nokabe level = (Nokabe) g.load("Nokabe");
		// 16 s runs past round 0's 15 s with no match made.
		ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
		assertEquals(2, level.getStarRating());
	}

	@Test
	public void aPauseStopsTheRoundsClock() {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		Nokabe level = (Nokabe) g.load("Nokabe");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		g.activityController.pause();
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		g.activityController.resume();
		// Round 0 gives 15 s; about 14 are left after the pause.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(3, level.getStarRating());
		// 10 s plus these 6 s exceed the roughly 14 s left, so one star is lost.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(2, level.getStarRating());
	}
}
