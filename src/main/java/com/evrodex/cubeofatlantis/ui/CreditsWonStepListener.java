/*
 * Same end-of-animation step as CreditsWonAdvanceListener: it adds one to CreditsActivityWon's
 * pageIndex and asks for that page; start and repeat events are ignored.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.animation.Animation;

class CreditsWonStepListener implements Animation.AnimationListener {

  final CreditsActivityWon activity;
  
	CreditsWonStepListener(CreditsActivityWon activity) {
	  this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.pageIndex++;
		activity.showNextPage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
