/*
 * True only while stillFavorite is set and either active seconds exceed 40 or clicks exceed 30.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FavoritasEasyCondition implements Condition {

	final Favoritas owner;

	FavoritasEasyCondition(Favoritas owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.stillFavorite && (owner.getActiveSeconds(false) > 40 || owner.getClicks(false) > 30);
	}
}
