/*
 * Satisfied when the Alternate level exceeds 90 active seconds or 70 clicks, so 91 seconds with no
 * clicks already passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AlternateCountAbove90Condition implements Condition {
	final Alternate alternate;

	AlternateCountAbove90Condition(Alternate alternate) {
		this.alternate = alternate;
	}

	@Override
	public boolean isSatisfied() {
		return this.alternate.getActiveSeconds(false) > 90 || this.alternate.getClicks(false) > 70;
	}

}
