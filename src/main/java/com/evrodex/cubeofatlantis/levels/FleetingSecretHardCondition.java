/*
 * Requires both active seconds above 180 and clicks above 90; one threshold alone is not enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FleetingSecretHardCondition implements Condition {

	final FleetingSecret owner;

	FleetingSecretHardCondition(FleetingSecret owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 180 && owner.getClicks(false) > 90;
	}
}
