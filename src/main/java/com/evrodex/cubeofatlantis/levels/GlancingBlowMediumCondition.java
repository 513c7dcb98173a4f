/*
 * True when active seconds exceed 120 or clicks exceed 70; either threshold alone is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class GlancingBlowMediumCondition implements Condition {

	final GlancingBlow owner;

	GlancingBlowMediumCondition(GlancingBlow owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 70;
	}
}
