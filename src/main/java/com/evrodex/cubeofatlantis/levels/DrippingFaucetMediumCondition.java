/*
 * True when active seconds exceed 90 or clicks exceed 70; the click bar equals the hard
 * condition's.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DrippingFaucetMediumCondition implements Condition {

	final DrippingFaucet owner;

	DrippingFaucetMediumCondition(DrippingFaucet owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 90 || owner.getClicks(false) > 70;
	}
}
