/*
 * True when the owner's active seconds exceed 150 or its clicks exceed 50, so 51 clicks suffice at
 * any elapsed time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DistantVoicesHardCondition implements Condition {

	final DistantVoices owner;

	DistantVoicesHardCondition(DistantVoices owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 150 || owner.getClicks(false) > 50;
	}
}
