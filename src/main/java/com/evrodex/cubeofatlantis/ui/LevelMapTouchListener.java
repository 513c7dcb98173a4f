/*
 * Touch handler for the level map that plays the selected level when a touch lifts; it returns
 * true for every event, consuming them all.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.MotionEvent;
import android.view.View;

class LevelMapTouchListener implements View.OnTouchListener
{
	final LevelMapActivity activity;
	
	LevelMapTouchListener(LevelMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			activity.playSelectedLevel();
		}
		return true;
	}
}
