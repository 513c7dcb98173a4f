/*
 * Satisfied when the Alternate level exceeds 30 active seconds or 20 clicks; reaching either limit
 * exactly still returns false.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AlternateCountAbove30Condition implements Condition {
	final Alternate alternate;

	AlternateCountAbove30Condition(Alternate alternate) {
		this.alternate = alternate;
	}

	@Override
	public boolean isSatisfied() {
		return this.alternate.getActiveSeconds(false) > 30 || this.alternate.getClicks(false) > 20;
	}

}
