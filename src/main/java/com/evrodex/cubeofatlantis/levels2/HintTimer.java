/*
 * Runnable that, while the level is incomplete, passes each hint whose condition is met to the
 * game every second.
 */
package com.evrodex.cubeofatlantis.levels2;

import com.evrodex.cubeofatlantis.LevelOption;

import java.util.Iterator;
import java.util.List;

class HintTimer
implements Runnable {

	final Level level;

	@Override
	public void run() {
		if (!level.completed) {
			List hints = level.hints;
			for (Iterator i = hints.iterator(); i.hasNext();) {
				LevelOption hint = (LevelOption)i.next();
				if (hint.isConditionMet()) {
					level.game.collectItem(hint, level.hintsShown);
				}
			}

			level.hintsShown = true;
		}
		// The task reposts itself even after completion, so only pause's removeCallbacks stops the
		// loop.
		level.game.mainHandler.postDelayed(level.hintTask, 1000L);
	}

	HintTimer(Level level) {
		this.level = level;
	}
}
