/*
 * Satisfied when the Braille level exceeds 90 active seconds or 50 clicks; neither limit counts
 * when merely reached.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class BrailleCountAbove90Condition implements Condition {
	final Braille braille;

	BrailleCountAbove90Condition(Braille braille) {
		this.braille = braille;
	}

	@Override
	public boolean isSatisfied() {
		return braille.getActiveSeconds(false) > 90 || braille.getClicks(false) > 50;
	}

}
