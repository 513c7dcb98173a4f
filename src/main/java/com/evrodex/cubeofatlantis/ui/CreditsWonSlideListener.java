/*
 * Runs each time a slide-out animation in CreditsActivityWon ends. It removes the view that left
 * the screen from movieLayout and moves to the next stage, or switches to the credit pages after
 * the last stage.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.animation.Animation;

class CreditsWonSlideListener implements Animation.AnimationListener {

  final CreditsActivityWon activity;
  
	CreditsWonSlideListener(CreditsActivityWon activity) {
	  this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation anim) {

	  activity.movieLayout.removeView(activity.currentView);
	  
	  activity.stage++;
	  // Stages up to 6 show another stage. When stage 6 ends, stage becomes 7 and setupCreditPages
	  // runs instead.
	  if (activity.stage <= 6)
	    activity.showStage();
	  else
	    activity.setupCreditPages();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
