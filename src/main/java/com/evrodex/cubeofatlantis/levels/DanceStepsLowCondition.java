/*
 * Reports true once the DanceSteps level's getActiveSeconds(false) exceeds 40 or its
 * getClicks(false) exceeds 10, whichever comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DanceStepsLowCondition implements Condition
{
	final DanceSteps danceSteps;

	DanceStepsLowCondition(DanceSteps dancesteps)
	{
		danceSteps = dancesteps;
	}

	@Override
	public boolean isSatisfied()
	{
		return danceSteps.getActiveSeconds(false) > 40 || danceSteps.getClicks(false) > 10;
	}
}
