/*
 * True when active seconds exceed 60 or clicks exceed 30; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FleetingSecretEasyCondition implements Condition {

	final FleetingSecret owner;

	FleetingSecretEasyCondition(FleetingSecret owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 60 || owner.getClicks(false) > 30;
	}
}
