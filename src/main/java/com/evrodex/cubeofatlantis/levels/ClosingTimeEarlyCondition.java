/*
 * Reports true once the ClosingTime level's getActiveSeconds(false) exceeds 50 or its
 * getClicks(false) exceeds 20, whichever comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ClosingTimeEarlyCondition implements Condition
{
	final ClosingTime closingTime;

	ClosingTimeEarlyCondition(ClosingTime closingtime)
	{
		closingTime = closingtime;
	}

	@Override
	public boolean isSatisfied()
	{
		return closingTime.getActiveSeconds(false) > 50 || closingTime.getClicks(false) > 20;
	}
}
