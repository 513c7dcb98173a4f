/*
 * Forwards licensing callbacks to MainGameActivity: the Context overload calls onLicenseAllowed,
 * the response overload hands its object to onLicenseResult, the reason overload only logs, and
 * the no-argument one does nothing.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Context;

import com.evrodex.log.Logger;

/**
 * Receives the results of license checks
 */
class LicenseCallback implements com.android.vending.licensing.l
{
	final MainGameActivity activity;
	
	LicenseCallback(MainGameActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void a(Context context)
	{
		activity.onLicenseAllowed();
	}
	
	@Override
	public void a()
	{
	}
	
	@Override
	public void a(com.android.vending.licensing.m reason)
	{
		Logger.log("MainGameActivity", "Error getting license: " + reason.toString());
	}
	
	@Override
	public void a(com.android.vending.licensing.n response)
	{
		activity.onLicenseResult(response);
	}
	
};
