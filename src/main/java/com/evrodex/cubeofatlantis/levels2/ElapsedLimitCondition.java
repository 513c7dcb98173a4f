/*
 * Condition that holds once the level's stored plus session active seconds exceed 240.
 */
package com.evrodex.cubeofatlantis.levels2;

import com.evrodex.cubeofatlantis.Condition;

class ElapsedLimitCondition
implements Condition {

	final Level level;

	@Override
	public boolean isSatisfied() {
		return level.getActiveSeconds(false) > 240;
	}

	ElapsedLimitCondition(Level level) {
		this.level = level;
	}
}
