/*
 * True when active seconds exceed 120 or clicks exceed 70; for example, 71 clicks pass regardless
 * of time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DrippingFaucetHardCondition implements Condition {

	final DrippingFaucet owner;

	DrippingFaucetHardCondition(DrippingFaucet owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 70;
	}
}
