/*
 * True when active seconds exceed 60 or clicks exceed 30; for example, 31 clicks at 5 seconds
 * already passes.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DistantVoicesMediumCondition implements Condition {

	final DistantVoices owner;

	DistantVoicesMediumCondition(DistantVoices owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 60 || owner.getClicks(false) > 30;
	}
}
