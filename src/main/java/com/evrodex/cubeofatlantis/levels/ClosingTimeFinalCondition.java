/*
 * Reports true only when getActiveSeconds(false) exceeds 140 and secondFaceLit is set; both
 * conditions must hold together.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ClosingTimeFinalCondition implements Condition
{
	final ClosingTime closingTime;

	ClosingTimeFinalCondition(ClosingTime closingtime)
	{
		closingTime = closingtime;
	}

	@Override
	public boolean isSatisfied()
	{
		return closingTime.getActiveSeconds(false) > 140 && closingTime.secondFaceLit;
	}
}
