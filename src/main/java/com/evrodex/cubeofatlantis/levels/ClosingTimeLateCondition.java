/*
 * Reports true only when getActiveSeconds(false) exceeds 120 and secondFaceLit is set; both
 * conditions must hold together.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class ClosingTimeLateCondition implements Condition
{
	final ClosingTime closingTime;

	ClosingTimeLateCondition(ClosingTime closingtime)
	{
		closingTime = closingtime;
	}

	@Override
	public boolean isSatisfied()
	{
		return closingTime.getActiveSeconds(false) > 120 && closingTime.secondFaceLit;
	}
}
