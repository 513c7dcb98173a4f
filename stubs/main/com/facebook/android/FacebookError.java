/*
 * Stand-in for com.facebook.android.FacebookError of the Facebook Android SDK, which is not part of
 * this build. Only what ui/FacebookLoginListener uses; the stand-in SDK never raises it.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
