/*
 * True when active seconds exceed 120 or clicks exceed 60; unlike the harder tiers, either alone
 * suffices.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FleetingSecretMediumCondition implements Condition {

	final FleetingSecret owner;

	FleetingSecretMediumCondition(FleetingSecret owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 60;
	}
}
