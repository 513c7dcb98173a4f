/*
 * Animation callback that drives the dead-end screen's message sequence by advancing the
 * activity's stage counter each time an animation ends.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.animation.Animation;

class DeadEndAnimationListener implements Animation.AnimationListener
{
	final DeadEndActivity deadEndActivity;
	
	DeadEndAnimationListener(DeadEndActivity activity)
	{
		this.deadEndActivity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation a)
	{
		deadEndActivity.stage++;
		// Stages 1 and 2 get a message; for example, stage 2 becomes 3 here, so the activity
		// finishes instead.
		if (deadEndActivity.stage <= 2)
		{
			deadEndActivity.showStageMessage();
		}
		else
		{
			deadEndActivity.finish();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation a)
	{
	}
	
	@Override
	public void onAnimationStart(Animation a)
	{
	}
}
