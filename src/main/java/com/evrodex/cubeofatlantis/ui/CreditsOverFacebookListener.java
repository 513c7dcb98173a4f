/*
 * Click handler on the game-over credits screen. It logs an analytics event, opens
 * FacebookActivity and then finishes the credits activity, so going back from that screen skips
 * the credits.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Intent;
import android.view.View;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;

class CreditsOverFacebookListener implements View.OnClickListener {

  final CreditsActivityOver activity;
  
	CreditsOverFacebookListener(CreditsActivityOver activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	  AnalyticsManager.trackEvent("Credits", "Facebook Post", "Start", 1);
	  Intent intent = new Intent(this.activity, FacebookActivity.class);
	  activity.startActivity(intent);
	  activity.finish();
	}

}
