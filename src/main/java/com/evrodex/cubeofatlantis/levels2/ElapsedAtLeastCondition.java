/*
 * Condition that holds once the level's active seconds, stored plus session, reach the threshold.
 */
package com.evrodex.cubeofatlantis.levels2;

import com.evrodex.cubeofatlantis.Condition;

class ElapsedAtLeastCondition
implements Condition {

	private final int threshold;
	final Level level;

	@Override
	public boolean isSatisfied() {
		return level.getActiveSeconds(false) >= threshold;
	}

	ElapsedAtLeastCondition(Level level, int threshold) {
		this.level = level;
		this.threshold = threshold;
	}
}
