/*
 * True after more than 60 elapsed seconds with zero clicks counted; moves are not checked.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class InTheBeginningHardCondition implements Condition {

	final InTheBeginning owner;

	InTheBeginningHardCondition(InTheBeginning owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getElapsedSeconds(false) > 60 && owner.getClicks(false) == 0;
	}
}
