/*
 * Satisfied when the Braille level exceeds 40 active seconds or 30 clicks; either limit alone is
 * enough.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class BrailleCountAbove40Condition implements Condition {
	final Braille braille;

	BrailleCountAbove40Condition(Braille braille) {
		this.braille = braille;
	}

	@Override
	public boolean isSatisfied() {
		return braille.getActiveSeconds(false) > 40 || braille.getClicks(false) > 30;
	}

}
