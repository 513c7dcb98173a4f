/*
 * True only while stillFavorite is set and either active seconds exceed 180 or clicks exceed 100.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FavoritasExpertCondition implements Condition {

	final Favoritas owner;

	FavoritasExpertCondition(Favoritas owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.stillFavorite && (owner.getActiveSeconds(false) > 180 || owner.getClicks(false) > 100);
	}
}
