/*
 * Reports true once the Addendum level's getActiveSeconds(false) exceeds 40 or its
 * getClicks(false) exceeds 30.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AddendumHighThreshold implements Condition
{
	final Addendum addendum;

	AddendumHighThreshold(Addendum addendum)
	{
		this.addendum = addendum;
	}

	@Override
	public boolean isSatisfied()
	{
		return addendum.getActiveSeconds(false) > 40 || addendum.getClicks(false) > 30;
	}
}
