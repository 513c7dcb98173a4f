/*
 * True when active seconds exceed 90 or clicks exceed 40; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ImmovableMediumCondition implements Condition {

	final Immovable owner;

	ImmovableMediumCondition(Immovable owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 90 || owner.getClicks(false) > 40;
	}
}
