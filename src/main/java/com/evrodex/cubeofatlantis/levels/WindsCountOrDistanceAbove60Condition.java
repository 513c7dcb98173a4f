/*
 * Satisfied when the winds level exceeds 60 active seconds or 30 clicks; either one alone is
 * enough to return true.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class WindsCountOrDistanceAbove60Condition implements Condition {
	final WindsOfChange windsOfChange;

	WindsCountOrDistanceAbove60Condition(WindsOfChange windsOfChange) {
		this.windsOfChange = windsOfChange;
	}

	@Override
	public boolean isSatisfied() {
		return windsOfChange.getActiveSeconds(false) > 60 || windsOfChange.getClicks(false) > 30;
	}

}
