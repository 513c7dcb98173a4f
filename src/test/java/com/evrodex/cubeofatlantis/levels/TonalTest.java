/*
 * Taps every face in Tonal to hear its pitch, then sorts the faces by the playback rate recorded
 * by the shadow sound pool. One test taps them from lowest to highest and expects completion; the
 * other repeats a face partway through and expects face 0 to be off afterward.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TonalTest {
	@Test
	public void facesTappedFromLowestToHighestPitchCompleteTheLevel() throws Exception {
		GameScreen g = GameScreen.start();
		g.load("Tonal");
		// lowestToHighest has already tapped every face once to listen before these taps start.
		for (int face : lowestToHighest(g)) {
			g.tap(face);
		}
		g.finish();
		assertEquals(1, g.record("Tonal").completions);
	}

	@Test
	public void aWrongFaceBreaksTheRun() throws Exception {
		GameScreen g = GameScreen.start();
		Tonal level = (Tonal) g.load("Tonal");
		Integer[] faces = lowestToHighest(g);
		// Index 4 twice: the fifth-lowest face is tapped again before the highest.
		for (int i : new int[] { 0, 1, 2, 3, 4, 4, 5 }) {
			g.tap(faces[i]);
		}
		g.pump(1500);
		assertTrue(level.isSwitchOff(0));
	}

	/**
	 * Listens to each face and orders the faces by the pitch heard. Face 4 is heard twice, so that
	 * listening never makes a rising run of six.
	 */
	private static Integer[] lowestToHighest(GameScreen g) throws Exception {
		ShadowSoundPool sounds = g.speaker();
		Float[] pitch = new Float[6];
		Integer[] faces = new Integer[6];
		for (int face : new int[] { 0, 1, 2, 3, 4, 4, 5 }) {
			g.tap(face);
			// The newest playback of the pluck sample is the one from this tap; its rate is taken
			// as the face's pitch.
			List<ShadowSoundPool.Playback> heard = sounds.getResourcePlaybacks(R.raw.a220pluck32);
			// The second tap on face 4 overwrites the rate from its first tap.
			pitch[face] = heard.get(heard.size() - 1).rate;
			faces[face] = face;
		}
		// The arrays hold boxed values because a comparator sort needs object elements; the faces
		// are sorted by rising rate.
		Arrays.sort(faces, (a, b) -> Float.compare(pitch[a], pitch[b]));
		return faces;
	}
}
