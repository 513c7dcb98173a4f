/*
 * Reports true once the Addendum level's getActiveSeconds(false) exceeds 20 or its
 * getClicks(false) exceeds 10.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class AddendumLowThreshold implements Condition
{
	final Addendum addendum;

	AddendumLowThreshold(Addendum addendum1)
	{
		addendum = addendum1;
	}

	@Override
	public boolean isSatisfied()
	{
		return addendum.getActiveSeconds(false) > 20 || addendum.getClicks(false) > 10;
	}
}
