/*
 * True when active seconds exceed 90 or clicks exceed 45; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class EpochMediumCondition implements Condition {

	final Epoch owner;

	EpochMediumCondition(Epoch owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 90 || owner.getClicks(false) > 45;
	}
}
