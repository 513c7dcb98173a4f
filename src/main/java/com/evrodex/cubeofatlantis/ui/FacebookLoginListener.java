package com.evrodex.cubeofatlantis.ui;

import android.os.Bundle;

import com.a.a.a;
import com.evrodex.log.Logger;

/**
 * Every callback here ends in clearAndFinish, so the activity closes whatever the login outcome
 * is.
 */
class FacebookLoginListener implements com.a.a.d
{
	final FacebookActivity facebookActivity;
	
	FacebookLoginListener(FacebookActivity activity)
	{
		this.facebookActivity = activity;
	}

	@Override
	public void a()
	{
		facebookActivity.showToast("Authentication with Facebook canceled");
		facebookActivity.clearAndFinish();
	}

	@Override
	public void a(Bundle values)
	{
		// A post is made only when a share message was set; otherwise a successful login just
		// closes the activity.
		if (facebookActivity.shareMessage != null)
		{
			facebookActivity.postToWall(facebookActivity.shareMessage);
		}
		facebookActivity.clearAndFinish();
	}

	@Override
	public void a(a error)
	{
		Logger.log("FacebookActivity", "Login: Dialog error " + error.getMessage());
		facebookActivity.showToast("Authentication with Facebook failed; check internet connectivity");
		facebookActivity.clearAndFinish();
	}

	@Override
	public void a(com.a.a.e error)
	{
		Logger.log("FacebookActivity", "Login: Facebook error " + error.getMessage());
		facebookActivity.showToast("Authentication with Facebook failed; check internet connectivity");
		facebookActivity.clearAndFinish();
	}
}
