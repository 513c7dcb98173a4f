/*
 * Reports true once the Disco level's getActiveSeconds(false) exceeds 120 or its getClicks(false)
 * exceeds 40.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DiscoHighCondition implements Condition
{
	final Disco disco;

	DiscoHighCondition(Disco disco)
	{
		this.disco = disco;
	}

	@Override
	public boolean isSatisfied()
	{
		return disco.getActiveSeconds(false) > 120 || disco.getClicks(false) > 40;
	}
}
