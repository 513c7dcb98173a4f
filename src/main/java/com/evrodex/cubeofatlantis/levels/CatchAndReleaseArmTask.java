/*
 * Runnable that advances the CatchAndRelease stage and then sets its pressIgnored flag, in that
 * order.
 */
package com.evrodex.cubeofatlantis.levels;

class CatchAndReleaseArmTask
implements Runnable
{

	final CatchAndRelease catchAndRelease;

	CatchAndReleaseArmTask(CatchAndRelease catchandrelease)
	{
		catchAndRelease = catchandrelease;
	}

	@Override
	public void run()
	{
		catchAndRelease.advanceStage();
		catchAndRelease.pressIgnored = true;
	}
}
