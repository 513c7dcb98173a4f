/*
 * Satisfied only when the black hole level has counted more than 3 clicks; active time plays no
 * part here.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class BlackHoleDistanceAbove3Condition implements Condition {
	final BlackHole blackHole;

	BlackHoleDistanceAbove3Condition(BlackHole blackHole) {
		this.blackHole = blackHole;
	}

	@Override
	public boolean isSatisfied() {
		return blackHole.getClicks(false) > 3;
	}

}
