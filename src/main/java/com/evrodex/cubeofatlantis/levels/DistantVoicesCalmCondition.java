/*
 * True only when the game's sound volume is below 0.6 and active seconds exceed 10; at volume 0.6
 * or louder it always returns false.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DistantVoicesCalmCondition implements Condition {

	final DistantVoices owner;

	DistantVoicesCalmCondition(DistantVoices owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		if (owner.game.getSoundVolume() < 0.6f) {

			return owner.getActiveSeconds(false) > 10;
		} else {

			return false;
		}
	}
}
