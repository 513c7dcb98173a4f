/*
 * True when active seconds exceed 180 or clicks exceed 40; the click bar equals the medium
 * condition's.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ImmovableExpertCondition implements Condition {

	final Immovable owner;

	ImmovableExpertCondition(Immovable owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 180 || owner.getClicks(false) > 40;
	}
}
