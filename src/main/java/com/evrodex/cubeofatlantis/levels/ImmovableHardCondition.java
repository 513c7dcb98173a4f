/*
 * True when active seconds exceed 150 or clicks exceed 65; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ImmovableHardCondition implements Condition {

	final Immovable owner;

	ImmovableHardCondition(Immovable owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 150 || owner.getClicks(false) > 65;
	}
}
