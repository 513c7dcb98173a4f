/*
 * True when active seconds exceed 120 or clicks exceed 75; for example, 76 clicks pass early.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class EpochHardCondition implements Condition {

	final Epoch owner;

	EpochHardCondition(Epoch owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 75;
	}
}
