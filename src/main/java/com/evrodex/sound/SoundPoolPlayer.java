package com.evrodex.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Hashtable;

/**
 * SoundPlayer over android.media.SoundPool on the music stream.
 */
public class SoundPoolPlayer implements SoundPlayer {
	private static final int MAX_STREAMS = 8;

	private final Context context;
	private final SoundPool soundPool;
	/**
	 * Resource id to SoundPool sound id.
	 */
	private final Hashtable soundIds = new Hashtable();

	public SoundPoolPlayer(Context context) {
		this.context = context;
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public void load(int resId) {
		soundIds.put(Integer.valueOf(resId), Integer.valueOf(soundPool.load(context, resId, 1)));
	}

	/**
	 * A sound that was never loaded does not play and gives stream id 0, as SoundPool does for a
	 * failed play.
	 */
	@Override
	public int play(int resId, float volume, int loop, float rate) {
		Integer soundId = (Integer)soundIds.get(Integer.valueOf(resId));
		if (soundId == null) {
			return 0;
		}
		return soundPool.play(soundId.intValue(), volume, volume, 1, loop, rate);
	}

	@Override
	public int playAtSystemVolume(int resId) {
		return play(resId, 1.0f, 0, 1.0f);
	}

	@Override
	public void stop(int streamId) {
		soundPool.stop(streamId);
	}

	@Override
	public float getVolume() {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (max <= 0) {
			return 0.0f;
		}
		return (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
	}
}
