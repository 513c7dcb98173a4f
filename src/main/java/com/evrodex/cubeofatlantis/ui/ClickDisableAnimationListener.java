/*
 * Animation callback that makes the main game's hint button stop accepting clicks once the
 * animation ends; the start and repeat callbacks do nothing.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.animation.Animation;

class ClickDisableAnimationListener implements Animation.AnimationListener
{
	final MainGameActivity activity;
	
	ClickDisableAnimationListener(MainGameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation a)
	{
		activity.hintButton.setClickable(false);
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
