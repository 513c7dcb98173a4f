/*
 * Satisfied when the Braille level exceeds 20 active seconds or 10 clicks, whichever limit is
 * passed first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class BrailleCountAbove20Condition implements Condition {
	final Braille braille;

	BrailleCountAbove20Condition(Braille braille) {
		this.braille = braille;
	}

	@Override
	public boolean isSatisfied() {
		return braille.getActiveSeconds(false) > 20 || braille.getClicks(false) > 10;
	}

}
