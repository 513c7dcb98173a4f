/*
 * Requires both active seconds above 240 and clicks above 140; 300 seconds with 100 clicks still
 * fails.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FleetingSecretExpertCondition implements Condition {

	final FleetingSecret owner;

	FleetingSecretExpertCondition(FleetingSecret owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 240 && owner.getClicks(false) > 140;
	}
}
