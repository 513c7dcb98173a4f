/*
 * Reports satisfied once the aimless-wandering level has run more than 120 active seconds or
 * counted more than 50 clicks, whichever comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AimlessCountAbove120Condition implements Condition {
	final AimlessWandering aimlessWandering;

	AimlessCountAbove120Condition(AimlessWandering aimlessWandering) {
		this.aimlessWandering = aimlessWandering;
	}

	@Override
	public boolean isSatisfied() {
		return aimlessWandering.getActiveSeconds(false) > 120 || aimlessWandering.getClicks(false) > 50;
	}

}
