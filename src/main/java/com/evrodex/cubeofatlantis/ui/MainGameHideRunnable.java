/*
 * Runnable that hides the main game's hint panel with GONE; MainGameShowRunnable makes it visible
 * again.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;

class MainGameHideRunnable implements Runnable
{
	final MainGameActivity activity;
	
	MainGameHideRunnable(MainGameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.hintPanel.setVisibility(View.GONE);
	}
}
