/*
 * Does the same thing as CreditsOverAdvanceListener. At the end of each animation it adds one to
 * CreditsActivityOver's pageIndex and shows that page; start and repeat events are ignored.
 */
package com.evrodex.cubeofatlantis.ui;

import android.view.animation.Animation;

class CreditsOverStepListener implements Animation.AnimationListener {

  final CreditsActivityOver activity;
  
	CreditsOverStepListener(CreditsActivityOver activity) {
	  this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.pageIndex++;
		activity.showPage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
