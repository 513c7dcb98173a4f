/*
 * Reports true once the Depreciation level's getActiveSeconds(false) exceeds 45 or its
 * getClicks(false) exceeds 30, whichever of the two comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DepreciationLowCondition implements Condition
{
	final Depreciation depreciation;

	DepreciationLowCondition(Depreciation depreciation)
	{
		this.depreciation = depreciation;
	}

	@Override
	public boolean isSatisfied()
	{
		return depreciation.getActiveSeconds(false) > 45 || depreciation.getClicks(false) > 30;
	}
}
