/*
 * Ties the fade view's visibility to an animation: the view is made visible when the animation
 * starts and set to GONE when it ends, so it shows only while animating.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;
import android.view.animation.Animation;

class ToggleViewAnimationListener implements Animation.AnimationListener
{
	final MainGameActivity activity;
	
	ToggleViewAnimationListener(MainGameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation a)
	{
		activity.fadeView.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation a)
	{
	}
	
	@Override
	public void onAnimationStart(Animation a)
	{
		activity.fadeView.setVisibility(View.VISIBLE);
	}
}
