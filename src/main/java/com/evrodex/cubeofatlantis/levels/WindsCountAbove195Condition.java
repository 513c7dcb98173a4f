/*
 * Satisfied once the winds level has been active for more than 195 seconds; clicks are not checked
 * at all.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class WindsCountAbove195Condition implements Condition {
	final WindsOfChange windsOfChange;

	WindsCountAbove195Condition(WindsOfChange windsOfChange) {
		this.windsOfChange = windsOfChange;
	}

	@Override
	public boolean isSatisfied() {
		return windsOfChange.getActiveSeconds(false) > 195;
	}

}
