/*
 * Reports true only when the Disco level's getActiveSeconds(false) exceeds 180 and its
 * getClicks(false) exceeds 60, both together.
 */
package com.evrodex.cubeofatlantis.levels;

import com.evrodex.cubeofatlantis.Condition;

class DiscoFinalCondition implements Condition
{
	final Disco disco;

	DiscoFinalCondition(Disco disco)
	{
		this.disco = disco;
	}

	@Override
	public boolean isSatisfied()
	{
		return disco.getActiveSeconds(false) > 180 && disco.getClicks(false) > 60;
	}
}
