package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class WindsLowHealthCountAbove10Condition implements Condition {
	final WindsOfChange windsOfChange;

	WindsLowHealthCountAbove10Condition(WindsOfChange windsOfChange) {
		this.windsOfChange = windsOfChange;
	}

	@Override
	public boolean isSatisfied() {
		// Both must hold: sound volume strictly below 0.70 and more than 10 active seconds.
		return windsOfChange.game.getSoundVolume() < 0.70f && windsOfChange.getActiveSeconds(false) > 10;
	}

}
