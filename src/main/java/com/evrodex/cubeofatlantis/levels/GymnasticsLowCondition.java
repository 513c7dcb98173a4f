/*
 * True once the owner's elapsed seconds, not active seconds, exceed 30; clicks are not consulted.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class GymnasticsLowCondition implements Condition {

	final Gymnastics owner;

	GymnasticsLowCondition(Gymnastics owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getElapsedSeconds(false) > 30;
	}
}
