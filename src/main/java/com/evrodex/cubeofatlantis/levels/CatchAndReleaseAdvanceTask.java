package com.evrodex.cubeofatlantis.levels;

/**
 * Each run calls advanceStage first, then sets pressIgnored to true.
 */
class CatchAndReleaseAdvanceTask implements Runnable
{
	final CatchAndRelease catchAndRelease;

	CatchAndReleaseAdvanceTask(CatchAndRelease catchandrelease)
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
