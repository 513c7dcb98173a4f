/*
 * True when active seconds exceed 45 or clicks exceed 15; either threshold alone is enough to
 * satisfy it.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DrippingFaucetEasyCondition implements Condition {

	final DrippingFaucet owner;

	DrippingFaucetEasyCondition(DrippingFaucet owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 45 || owner.getClicks(false) > 15;
	}
}
