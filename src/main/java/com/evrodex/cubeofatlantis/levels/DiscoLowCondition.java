/*
 * Reports true once the Disco level's getActiveSeconds(false) exceeds 60 or its getClicks(false)
 * exceeds 20.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DiscoLowCondition implements Condition
{
	final Disco disco;

	DiscoLowCondition(Disco disco)
	{
		this.disco = disco;
	}

	@Override
	public boolean isSatisfied()
	{
		return disco.getActiveSeconds(false) > 60 || disco.getClicks(false) > 20;
	}
}
