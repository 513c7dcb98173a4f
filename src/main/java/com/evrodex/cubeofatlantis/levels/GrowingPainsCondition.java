/*
 * True once the owner's click count exceeds 3, so a count of 4 is the first that satisfies it.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class GrowingPainsCondition implements Condition {

	final GrowingPains owner;

	GrowingPainsCondition(GrowingPains owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getClicks(false) > 3;
	}
}
