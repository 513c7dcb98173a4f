/*
 * Satisfied when the directions level exceeds 90 active seconds or 30 clicks; either strict
 * threshold alone is enough to make it true.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AskCountAbove90Condition implements Condition {
	final AskForDirections askForDirections;

	AskCountAbove90Condition(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public boolean isSatisfied() {
		return askForDirections.getActiveSeconds(false) > 90 || askForDirections.getClicks(false) > 30;
	}

}
