/*
 * Runnable that calls advanceAnimation on the level map activity each time it runs.
 */
package com.evrodex.cubeofatlantis.ui;

class LevelMapRunnable implements Runnable
{
	final LevelMapActivity activity;
	
	LevelMapRunnable(LevelMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.advanceAnimation();
	}
}
