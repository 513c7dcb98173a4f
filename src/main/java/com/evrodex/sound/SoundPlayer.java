package com.evrodex.sound;

/**
 * Plays short sounds identified by their raw resource id. Each play returns a stream id that
 * stop takes.
 */
public interface SoundPlayer {

	/**
	 * Prepares the sound so later plays of it start at once.
	 */
	public void load(int resId);

	/**
	 * Plays a loaded sound at a volume from 0 to 1, with loop as SoundPool takes it (0 plays once,
	 * -1 loops forever) and rate as its playback rate (1 is normal pitch). Returns the stream id.
	 */
	public int play(int resId, float volume, int loop, float rate);

	/**
	 * Plays a loaded sound at full relative volume, once and at normal rate, so the device's
	 * media volume alone sets how loud it is. Returns the stream id.
	 */
	public int playAtSystemVolume(int resId);

	public void stop(int streamId);

	/**
	 * The device's media volume from 0 to 1.
	 */
	public float getVolume();
}
