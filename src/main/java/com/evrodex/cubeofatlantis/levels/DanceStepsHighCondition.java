/*
 * Reports true once the DanceSteps level's getActiveSeconds(false) exceeds 120 or its
 * getClicks(false) exceeds 60, whichever comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DanceStepsHighCondition implements Condition
{
	final DanceSteps danceSteps;

	DanceStepsHighCondition(DanceSteps dancesteps)
	{
		danceSteps = dancesteps;
	}

	@Override
	public boolean isSatisfied()
	{
		return danceSteps.getActiveSeconds(false) > 120 || danceSteps.getClicks(false) > 60;
	}
}
