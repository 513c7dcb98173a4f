/*
 * Becomes satisfied when the wandering level exceeds 90 active seconds or 30 clicks; exactly 90
 * seconds or exactly 30 clicks is not enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AimlessCountAbove90Condition implements Condition {
	final AimlessWandering aimlessWandering;

	AimlessCountAbove90Condition(AimlessWandering aimlessWandering) {
		this.aimlessWandering = aimlessWandering;
	}

	@Override
	public boolean isSatisfied() {
		return aimlessWandering.getActiveSeconds(false) > 90 || aimlessWandering.getClicks(false) > 30;
	}

}
