/*
 * True when active seconds exceed 10 or clicks exceed 10; for example, 11 clicks pass at once.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForeignLanguageEasyCondition implements Condition {

	final ForeignLanguage owner;

	ForeignLanguageEasyCondition(ForeignLanguage owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 10 || owner.getClicks(false) > 10;
	}
}
