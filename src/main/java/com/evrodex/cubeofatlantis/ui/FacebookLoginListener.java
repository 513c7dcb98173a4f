/*
 * Handles each outcome of the Facebook login dialog for FacebookActivity, and every branch ends in
 * clearAndFinish, so the activity closes whether login succeeds, is canceled or fails.
 */
package com.evrodex.cubeofatlantis.ui;

import android.os.Bundle;

import com.evrodex.log.Logger;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

class FacebookLoginListener implements Facebook.DialogListener
{
	final FacebookActivity facebookActivity;
	
	FacebookLoginListener(FacebookActivity activity)
	{
		this.facebookActivity = activity;
	}

	@Override
	public void onCancel()
	{
		facebookActivity.showToast("Authentication with Facebook canceled");
		facebookActivity.clearAndFinish();
	}

	@Override
	public void onComplete(Bundle values)
	{
		// A successful login posts the pending share message only when one was set; with a null
		// message it just finishes.
		if (facebookActivity.shareMessage != null)
		{
			facebookActivity.postToWall(facebookActivity.shareMessage);
		}
		facebookActivity.clearAndFinish();
	}

	@Override
	public void onError(DialogError error)
	{
		// Both error callbacks log the detail and show the user the same connectivity message.
		Logger.log("FacebookActivity", "Login: Dialog error " + error.getMessage());
		facebookActivity.showToast("Authentication with Facebook failed; check internet connectivity");
		facebookActivity.clearAndFinish();
	}

	@Override
	public void onFacebookError(FacebookError error)
	{
		Logger.log("FacebookActivity", "Login: Facebook error " + error.getMessage());
		facebookActivity.showToast("Authentication with Facebook failed; check internet connectivity");
		facebookActivity.clearAndFinish();
	}
}
