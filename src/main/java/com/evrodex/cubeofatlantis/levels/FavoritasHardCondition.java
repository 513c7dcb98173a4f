/*
 * True only while stillFavorite is set and either active seconds exceed 120 or clicks exceed 70.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FavoritasHardCondition implements Condition {

	final Favoritas owner;

	FavoritasHardCondition(Favoritas owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.stillFavorite && (owner.getActiveSeconds(false) > 120 || owner.getClicks(false) > 70);
	}
}
