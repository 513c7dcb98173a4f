/*
 * True when active seconds exceed 180 or clicks exceed 110; the comparisons are strict, so exactly
 * 110 clicks fail.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DrippingFaucet2ExpertCondition implements Condition {

	final DrippingFaucet2 owner;

	DrippingFaucet2ExpertCondition(DrippingFaucet2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 180 || owner.getClicks(false) > 110;
	}
}
