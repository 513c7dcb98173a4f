/*
 * True only when the owner's dingPending and woooshPending are both set and either active seconds
 * exceed 120 or clicks exceed 80.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AddendumExpertCondition implements Condition {

	final Addendum owner;

	AddendumExpertCondition(Addendum owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.dingPending && owner.woooshPending && (owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 80);
	}
}
