/*
 * True when active seconds exceed 45 or clicks exceed 20; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ImmovableEasyCondition implements Condition {

	final Immovable owner;

	ImmovableEasyCondition(Immovable owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 45 || owner.getClicks(false) > 20;
	}
}
