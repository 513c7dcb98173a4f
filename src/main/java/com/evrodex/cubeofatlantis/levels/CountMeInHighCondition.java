/*
 * Reports true once the CountMeIn level's getActiveSeconds(false) exceeds 90 or its
 * getClicks(false) exceeds 80.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class CountMeInHighCondition implements Condition
{
	final CountMeIn countMeIn;

	CountMeInHighCondition(CountMeIn countmein)
	{
		countMeIn = countmein;
	}

	@Override
	public boolean isSatisfied()
	{
		return countMeIn.getActiveSeconds(false) > 90 || countMeIn.getClicks(false) > 80;
	}
}
