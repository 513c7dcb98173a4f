package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;
import com.evrodex.cubeofatlantisfree.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class DistantVoicesTest {
	private ShadowSoundPool speaker;

	/** Pitches of the plucks heard so far, quiet (the background melody) or loud (a face). */
	private List<Float> heard(boolean quiet) {
		List<Float> rates = new ArrayList<>();
		for (ShadowSoundPool.Playback p : speaker.getResourcePlaybacks(R.raw.a220pluck32)) {
			if ((p.leftVolume < 0.1f) == quiet) rates.add(p.rate);
		}
		return rates;
	}

	@Test
	public void tappingTheFacesInMelodyOrderCompletesTheLevel() throws Exception {
		GameScreen g = GameScreen.start();
		g.fullEdition();
		speaker = g.speaker();
		g.load("DistantVoices");
		// Hold still and listen to the melody.
		for (int i = 0; i < 100 && heard(true).size() < 6; i++) g.pump(100);
		List<Float> melody = heard(true).subList(0, 6);
		// Each face sings one tone of it.
		for (int face = 0; face < 6; face++) g.tap(face);
		List<Float> voices = heard(false);
		for (float tone : melody) g.tap(voices.indexOf(tone));
		g.finish();
		assertEquals(1, g.record("DistantVoices").completions);
	}
}
