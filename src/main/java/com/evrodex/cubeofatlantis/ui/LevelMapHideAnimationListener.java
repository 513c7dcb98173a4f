/*
 * Animation callback that sets the level-details panel to GONE only once its hide animation has
 * ended, so the panel stays on screen while it animates out.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.View;
import android.view.animation.Animation;

class LevelMapHideAnimationListener implements Animation.AnimationListener
{
	final LevelMapActivity activity;
	
	LevelMapHideAnimationListener(LevelMapActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation a)
	{
		activity.levelDetails.setVisibility(View.GONE);
	}
	
	@Override
	public void onAnimationRepeat(Animation a) {}
	
	@Override
	public void onAnimationStart(Animation a) {}
}
