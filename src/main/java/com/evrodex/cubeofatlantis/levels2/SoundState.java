/*
 * Per-resource counters that the level's playSound updates and its sound getters read.
 */
package com.evrodex.cubeofatlantis.levels2;

class SoundState {

	public long lastPlayTime;
	public int count;
	public int plays;
	final Level level;

	SoundState(Level level) {
		this.level = level;
		lastPlayTime = 0L;
		count = 0;
		plays = 0;
	}
}
