/*
 * True when active seconds exceed 20 or clicks exceed 15; for example, 16 clicks pass at any time.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ForeignLanguageMediumCondition implements Condition {

	final ForeignLanguage owner;

	ForeignLanguageMediumCondition(ForeignLanguage owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.getActiveSeconds(false) > 20 || owner.getClicks(false) > 15;
	}
}
