package com.evrodex.cubeofatlantis.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantisfree.R;

class CreditsUpgradeListener implements View.OnClickListener {

  final CreditsActivityWon activity;
  
	CreditsUpgradeListener(CreditsActivityWon activity) {
	  this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	  // Logs the event, opens the store address, and then closes the credits screen.
	  AnalyticsManager.trackEvent("Credits", "UpgradeToFull", "From Credits", 1);
	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.fullmarketlocation)));
	  activity.startActivity(intent);
	  activity.finish();
	}

}
