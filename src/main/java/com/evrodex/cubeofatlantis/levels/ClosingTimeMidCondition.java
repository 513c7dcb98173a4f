/*
 * Reports true when getActiveSeconds(false) exceeds 80 while started is true and secondFaceLit is
 * false, so it stops once that face lights.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ClosingTimeMidCondition implements Condition
{
	final ClosingTime closingTime;

	ClosingTimeMidCondition(ClosingTime closingtime)
	{
		closingTime = closingtime;
	}

	@Override
	public boolean isSatisfied()
	{
		return closingTime.getActiveSeconds(false) > 80 && closingTime.started && !closingTime.secondFaceLit;
	}
}
