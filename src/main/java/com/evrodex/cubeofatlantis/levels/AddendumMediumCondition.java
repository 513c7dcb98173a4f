/*
 * True once the owner's active seconds pass 60 or its clicks pass 50; exactly 60 seconds with 50
 * clicks still fails.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AddendumMediumCondition implements Condition {

	final Addendum owner;

	AddendumMediumCondition(Addendum owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getActiveSeconds(false) > 60 || owner.getClicks(false) > 50;
	}
}
