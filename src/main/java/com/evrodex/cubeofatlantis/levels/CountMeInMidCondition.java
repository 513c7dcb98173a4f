/*
 * Reports true once the CountMeIn level's getActiveSeconds(false) exceeds 60 or its
 * getClicks(false) exceeds 60.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class CountMeInMidCondition implements Condition
{
	final CountMeIn countMeIn;

	CountMeInMidCondition(CountMeIn countmein)
	{
		countMeIn = countmein;
	}

	@Override
	public boolean isSatisfied()
	{
		return countMeIn.getActiveSeconds(false) > 60 || countMeIn.getClicks(false) > 60;
	}
}
