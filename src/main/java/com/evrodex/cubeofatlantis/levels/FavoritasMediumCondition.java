/*
 * True only while stillFavorite is set and either active seconds exceed 70 or clicks exceed 50.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class FavoritasMediumCondition implements Condition {

	final Favoritas owner;

	FavoritasMediumCondition(Favoritas owner) {
		this.owner = owner;
	}

	@Override
	public boolean isSatisfied() {

		return owner.stillFavorite && (owner.getActiveSeconds(false) > 70 || owner.getClicks(false) > 50);
	}
}
