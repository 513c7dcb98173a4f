/*
 * True when active seconds exceed 30 or clicks exceed 20; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class EpochEasyCondition implements Condition {

	final Epoch owner;

	EpochEasyCondition(Epoch owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 30 || owner.getClicks(false) > 20;
	}
}
