/*
 * Reports true once the CountMeIn level's getActiveSeconds(false) exceeds 20 or its
 * getClicks(false) exceeds 40.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class CountMeInLowCondition implements Condition
{
	final CountMeIn countMeIn;

	CountMeInLowCondition(CountMeIn countmein)
	{
		countMeIn = countmein;
	}

	@Override
	public boolean isSatisfied()
	{
		return countMeIn.getActiveSeconds(false) > 20 || countMeIn.getClicks(false) > 40;
	}
}
