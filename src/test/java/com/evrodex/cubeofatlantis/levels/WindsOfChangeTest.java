package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;

import com.evrodex.cubeofatlantis.GameScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class WindsOfChangeTest {
	@Test
	public void blowingAtEachFaceCompletesTheLevel() {
		// The microphone hears a gale.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (short) 6000);
				return size;
			}
		});
		GameScreen g = GameScreen.start();
		g.fullEdition();
		WindsOfChange level = (WindsOfChange) g.load("WindsOfChange");
		for (int face = 0; face < 6; face++) {
			g.turn(face);
			for (int n = 0; n < 300 && level.isSwitchOff(face); n++) g.pump(10);
		}
		g.finish();
		assertEquals(1, g.record("WindsOfChange").completions);
	}
}
