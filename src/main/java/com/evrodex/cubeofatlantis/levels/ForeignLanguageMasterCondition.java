/*
 * True when active seconds exceed 90 or clicks exceed 40; only the time bar is higher than
 * expert's.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForeignLanguageMasterCondition implements Condition {

	final ForeignLanguage owner;

	ForeignLanguageMasterCondition(ForeignLanguage owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 90 || owner.getClicks(false) > 40;
	}
}
