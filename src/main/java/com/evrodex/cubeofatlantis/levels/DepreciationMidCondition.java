/*
 * Reports true once the Depreciation level's getActiveSeconds(false) exceeds 90 or its
 * getClicks(false) exceeds 50, whichever of the two comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DepreciationMidCondition implements Condition
{
	final Depreciation depreciation;

	DepreciationMidCondition(Depreciation depreciation)
	{
		this.depreciation = depreciation;
	}

	@Override
	public boolean isSatisfied()
	{
		return depreciation.getActiveSeconds(false) > 90 || depreciation.getClicks(false) > 50;
	}
}
