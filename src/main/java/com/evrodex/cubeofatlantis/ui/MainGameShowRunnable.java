/*
 * Runnable that makes the main game's hint panel visible; MainGameHideRunnable sets it back to
 * GONE.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;

class MainGameShowRunnable implements Runnable
{
	final MainGameActivity activity;
	
	MainGameShowRunnable(MainGameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.hintPanel.setVisibility(View.VISIBLE);
	}
}
