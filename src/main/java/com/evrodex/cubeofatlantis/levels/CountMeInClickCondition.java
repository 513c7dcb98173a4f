/*
 * Reports true once getSoundCount shows at least one play of the click sound on the CountMeIn
 * level.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.cubeofatlantis.Condition;

class CountMeInClickCondition implements Condition
{
	final CountMeIn countMeIn;

	CountMeInClickCondition(CountMeIn countmein)
	{
		countMeIn = countmein;
	}

	@Override
	public boolean isSatisfied()
	{
		return countMeIn.getSoundCount(R.raw.click) >= 1;
	}
}
