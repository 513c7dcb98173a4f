/*
 * Reports true once the Depreciation level's getActiveSeconds(false) exceeds 120 or its
 * getClicks(false) exceeds 70, whichever of the two comes first.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DepreciationHighCondition implements Condition
{
	final Depreciation depreciation;

	DepreciationHighCondition(Depreciation depreciation)
	{
		this.depreciation = depreciation;
	}

	@Override
	public boolean isSatisfied()
	{
		return depreciation.getActiveSeconds(false) > 120 || depreciation.getClicks(false) > 70;
	}
}
