/*
 * Reports true once the Dimension level's getActiveSeconds(false) exceeds 30 or its
 * getClicks(false) exceeds 20, whichever comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DimensionCondition implements Condition
{
	final Dimension dimension;

	DimensionCondition(Dimension dimension)
	{
		this.dimension = dimension;
	}

	@Override
	public boolean isSatisfied()
	{
		return dimension.getActiveSeconds(false) > 30 || dimension.getClicks(false) > 20;
	}
}
