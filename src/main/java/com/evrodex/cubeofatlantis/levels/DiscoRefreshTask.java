/*
 * Runnable that forwards each run to the Disco level's onTick.
 */
package com.evrodex.cubeofatlantis.levels;

class DiscoRefreshTask
implements Runnable
{

	final Disco disco;

	DiscoRefreshTask(Disco disco)
	{
		this.disco = disco;
	}

	@Override
	public void run()
	{
		disco.onTick();
	}
}
