package com.evrodex.cubeofatlantis.ui;

import android.view.animation.Animation;

class CreditsOverSlideListener implements Animation.AnimationListener {

  final CreditsActivityOver activity;
  
	CreditsOverSlideListener(CreditsActivityOver activity) {
	  this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removes the view that slid out. Steps up to 6 advance, and after that the animations are
		// prepared again.
		activity.contentLayout.removeView(activity.currentView);
	  activity.step++;
	  if (activity.step <= 6)
	    activity.advance();
	  else
	    activity.prepareAnimations();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
