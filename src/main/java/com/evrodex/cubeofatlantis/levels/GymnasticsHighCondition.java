/*
 * True once the owner's elapsed seconds, not active seconds, exceed 80; clicks are not consulted.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class GymnasticsHighCondition implements Condition {

	final Gymnastics owner;

	GymnasticsHighCondition(Gymnastics owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {
		return owner.getElapsedSeconds(false) > 80;
	}
}
