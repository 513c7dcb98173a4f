/*
 * True when active seconds exceed 120 or clicks exceed 110; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForbiddenHardCondition implements Condition {

	final Forbidden owner;

	ForbiddenHardCondition(Forbidden owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 110;
	}
}
