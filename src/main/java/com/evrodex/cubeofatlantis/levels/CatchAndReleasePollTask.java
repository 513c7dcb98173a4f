/*
 * Runnable that calls resetProgress on CatchAndRelease only if held is false when it runs; a held
 * press keeps progress.
 */
package com.evrodex.cubeofatlantis.levels;

class CatchAndReleasePollTask implements Runnable
{
	final CatchAndRelease catchAndRelease;

	CatchAndReleasePollTask(CatchAndRelease catchandrelease)
	{
		catchAndRelease = catchandrelease;
	}

	@Override
	public void run()
	{
		if ( !catchAndRelease.held )
			catchAndRelease.resetProgress();
	}
}
