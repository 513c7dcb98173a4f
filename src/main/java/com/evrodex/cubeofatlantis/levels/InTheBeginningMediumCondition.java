/*
 * True after more than 40 elapsed seconds with zero moves counted; clicks are not checked.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class InTheBeginningMediumCondition implements Condition {

	final InTheBeginning owner;

	InTheBeginningMediumCondition(InTheBeginning owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getElapsedSeconds(false) > 40 && owner.getMoves(false) == 0;
	}
}
