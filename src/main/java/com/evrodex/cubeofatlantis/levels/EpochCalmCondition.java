/*
 * True only if the game's sound volume is under 0.5 and active seconds exceed 10; otherwise it
 * returns false.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class EpochCalmCondition implements Condition {

	final Epoch owner;

	EpochCalmCondition(Epoch owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		if (owner.game.getSoundVolume() < 0.5f) {

			return owner.getActiveSeconds(false) > 10;

		} else {

			return false;
		}
	}
}
