/*
 * Satisfied when the directions level exceeds 40 active seconds or 10 clicks; exactly 40 seconds
 * with exactly 10 clicks still returns false.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AskCountAbove40Condition implements Condition {
	final AskForDirections askForDirections;

	AskCountAbove40Condition(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public boolean isSatisfied() {
		return askForDirections.getActiveSeconds(false) > 40 || askForDirections.getClicks(false) > 10;
	}

}
