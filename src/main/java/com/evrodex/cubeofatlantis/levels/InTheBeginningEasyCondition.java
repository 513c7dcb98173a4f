/*
 * True after more than 20 elapsed seconds if either no clicks or no moves were counted; one zero
 * count is enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class InTheBeginningEasyCondition implements Condition {

	final InTheBeginning owner;

	InTheBeginningEasyCondition(InTheBeginning owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getElapsedSeconds(false) > 20 && (owner.getClicks(false) == 0 || owner.getMoves(false) == 0);
	}
}
