/*
 * Runnable that advances the CatchAndRelease stage and then sets its pressIgnored flag, in that
 * order.
 */
package com.evrodex.cubeofatlantis.levels;

class CatchAndReleaseRetryTask implements Runnable
{
	final CatchAndRelease catchAndRelease;

	CatchAndReleaseRetryTask(CatchAndRelease catchandrelease)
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
