/*
 * Reports true once the DanceSteps level's getActiveSeconds(false) exceeds 60 or its
 * getClicks(false) exceeds 40, whichever comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DanceStepsMidCondition implements Condition
{
	final DanceSteps danceSteps;

	DanceStepsMidCondition(DanceSteps dancesteps)
	{
		danceSteps = dancesteps;
	}

	@Override
	public boolean isSatisfied()
	{
		return danceSteps.getActiveSeconds(false) > 60 || danceSteps.getClicks(false) > 40;
	}
}
