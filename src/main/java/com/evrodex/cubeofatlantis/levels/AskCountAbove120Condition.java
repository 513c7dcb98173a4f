/*
 * Satisfied when the directions level exceeds 120 active seconds or 60 clicks; for example, 61
 * clicks at 10 seconds returns true.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AskCountAbove120Condition implements Condition {
	final AskForDirections askForDirections;

	AskCountAbove120Condition(AskForDirections askForDirections) {
		this.askForDirections = askForDirections;
	}

	@Override
	public boolean isSatisfied() {
		return askForDirections.getActiveSeconds(false) > 120 || askForDirections.getClicks(false) > 60;
	}

}
