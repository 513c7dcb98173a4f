/*
 * Runnable that calls resetProgress on CatchAndRelease only if held is false when it runs; a held
 * press keeps progress.
 */
package com.evrodex.cubeofatlantis.levels;

class CatchAndReleaseIdleCheck implements Runnable
{
	final CatchAndRelease catchAndRelease;

	CatchAndReleaseIdleCheck(CatchAndRelease catchandrelease)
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
