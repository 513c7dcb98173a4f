/*
 * True when active seconds exceed 55 or clicks exceed 40; the click bar equals the master
 * condition's.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForeignLanguageExpertCondition implements Condition {

	final ForeignLanguage owner;

	ForeignLanguageExpertCondition(ForeignLanguage owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 55 || owner.getClicks(false) > 40;
	}
}
