/*
 * True when active seconds exceed 90 or clicks exceed 70; the click bar equals the hard
 * condition's, only time differs.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DrippingFaucet2MediumCondition implements Condition {

	final DrippingFaucet2 owner;

	DrippingFaucet2MediumCondition(DrippingFaucet2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 90 || owner.getClicks(false) > 70;
	}
}
