/*
 * True when active seconds exceed 60 or clicks exceed 30; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class GlancingBlowEasyCondition implements Condition {

	final GlancingBlow owner;

	GlancingBlowEasyCondition(GlancingBlow owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 60 || owner.getClicks(false) > 30;
	}
}
