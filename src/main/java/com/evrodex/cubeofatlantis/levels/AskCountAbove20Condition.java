/*
 * Satisfied when the directions level exceeds 20 active seconds or 5 clicks; for example, 6 clicks
 * returns true even at zero seconds.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AskCountAbove20Condition implements Condition {
	final AskForDirections askForDirections;

	AskCountAbove20Condition(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public boolean isSatisfied() {
		return askForDirections.getActiveSeconds(false) > 20 || askForDirections.getClicks(false) > 5;
	}

}
