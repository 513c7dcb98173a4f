package com.evrodex.cubeofatlantis.ui;

import android.view.View;
import android.view.animation.Animation;

class SlideInListener implements Animation.AnimationListener
{
	final LevelMapActivity activity;
	
	SlideInListener(LevelMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation a) {}
	
	@Override
	public void onAnimationRepeat(Animation a) {}
	
	@Override
	public void onAnimationStart(Animation a)
	{
		// The panel starts GONE, so it is shown as soon as it begins to slide in.
		activity.levelDetails.setVisibility(View.VISIBLE);
	}
}
