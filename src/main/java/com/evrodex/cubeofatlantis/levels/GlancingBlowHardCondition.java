/*
 * True when active seconds exceed 180 or clicks exceed 110; exactly 110 clicks still fail.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class GlancingBlowHardCondition implements Condition {

	final GlancingBlow owner;

	GlancingBlowHardCondition(GlancingBlow owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 180 || owner.getClicks(false) > 110;
	}
}
