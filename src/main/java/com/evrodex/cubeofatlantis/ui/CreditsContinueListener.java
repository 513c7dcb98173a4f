/*
 * Click handler on the won-credits screen that opens FacebookActivity and then finishes the
 * credits activity, so going back does not return to it.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Intent;
import android.view.View;

class CreditsContinueListener implements View.OnClickListener
{
	final CreditsActivityWon creditsActivity;
	
	CreditsContinueListener(CreditsActivityWon activity)
	{
		this.creditsActivity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent gotoFacebook = new Intent(creditsActivity, FacebookActivity.class);
		creditsActivity.startActivity(gotoFacebook);
		creditsActivity.finish();
	}
}
