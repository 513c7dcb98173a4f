/*
 * True when active seconds exceed 40 or clicks exceed 30; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForbiddenEasyCondition implements Condition {

	final Forbidden owner;

	ForbiddenEasyCondition(Forbidden owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 40 || owner.getClicks(false) > 30;
	}
}
