/*
 * True when active seconds exceed 90 or clicks exceed 70; for example, 71 clicks pass regardless
 * of time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForbiddenMediumCondition implements Condition {

	final Forbidden owner;

	ForbiddenMediumCondition(Forbidden owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 90 || owner.getClicks(false) > 70;
	}
}
