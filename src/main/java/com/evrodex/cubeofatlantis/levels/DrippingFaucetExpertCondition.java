/*
 * True when active seconds exceed 160 or clicks exceed 110; strict comparisons mean exactly 160
 * seconds fails.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DrippingFaucetExpertCondition implements Condition {

	final DrippingFaucet owner;

	DrippingFaucetExpertCondition(DrippingFaucet owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 160 || owner.getClicks(false) > 110;
	}
}
