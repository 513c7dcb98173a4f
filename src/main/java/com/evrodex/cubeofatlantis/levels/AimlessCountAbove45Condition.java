/*
 * Becomes satisfied when the wandering level passes 45 active seconds or 12 clicks; either
 * threshold alone is enough, and both are strict.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AimlessCountAbove45Condition implements Condition {
	final AimlessWandering aimlessWandering;

	AimlessCountAbove45Condition(AimlessWandering aimlessWandering) {
		this.aimlessWandering = aimlessWandering;
	}

	@Override
	public boolean isSatisfied() {
		return aimlessWandering.getActiveSeconds(false) > 45 || aimlessWandering.getClicks(false) > 12;
	}

}
