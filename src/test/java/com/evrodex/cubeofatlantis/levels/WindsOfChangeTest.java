/*
 * Tests the microphone-driven WindsOfChange level with a recorder source that fills every read
 * with the sample value 6000. gale() opens the full edition before the level is loaded. blowAt
 * then turns to a face and pumps until that face lights. The tests cover lighting all six faces to
 * complete the level, the recording thread ending without a "Recording Failed" log once the level
 * is solved, and a pause and resume that leaves the old AudioRecord uninitialised while a face can
 * still be lit.
 */
package com.evrodex.cubeofatlantis.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import com.evrodex.cubeofatlantis.GameScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WindsOfChangeTest {
	@Test
	public void blowingAtEachFaceCompletesTheLevel() {
		GameScreen g = gale();
		WindsOfChange level = (WindsOfChange) g.load("WindsOfChange");
		for (int face = 0; face < 6; face++) {
			blowAt(g, level, face);
		}
		g.finish();
		assertEquals(1, g.record("WindsOfChange").completions);
	}

	@Test
	public void theSolvedLevelStopsUsingTheFreedMicrophone() throws InterruptedException {
		GameScreen g = gale();
		WindsOfChange level = (WindsOfChange) g.load("WindsOfChange");
		for (int face = 0; face < 6; face++) {
			blowAt(g, level, face);
		}
		// The level is solved and its recorder freed; the finishing rumble still plays.
		g.pump(1500);
		// Joining waits for the recording thread to end, so the log scan below covers everything
		// that thread logged.
		level.recordingThread.join();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("Recording Failed"));
		}
	}

	@Test
	public void leavingTheGameFreesTheMicrophoneAndComingBackListensAgain() {
		GameScreen g = gale();
		WindsOfChange level = (WindsOfChange) g.load("WindsOfChange");
		AudioRecord before = level.recorder;
		g.activityController.pause().resume();
		assertEquals(AudioRecord.STATE_UNINITIALIZED, before.getState());
		blowAt(g, level, 0);
		assertTrue(level.isSwitchOn(0));
	}

	/**
	 * Opens the game with a microphone that hears a gale.
	 */
	private static GameScreen gale() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				Arrays.fill(data, offset, offset + size, (short) 6000);
				return size;
			}
		});
		GameScreen g = GameScreen.start();
		g.fullEdition();
		return g;
	}

	private static void blowAt(GameScreen g, WindsOfChange level, int face) {
		g.turn(face);
		// Pumps 10 ms at a time until the face is on, giving up after 300 rounds (3 s of pumped
		// time), so a face that never lights fails in the assertions that follow instead of
		// hanging the test.
		for (int n = 0; n < 300 && level.isSwitchOff(face); n++) g.pump(10);
	}
}
