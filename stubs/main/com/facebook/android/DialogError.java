/*
 * Stand-in for com.facebook.android.DialogError of the Facebook Android SDK, which is not part of
 * this build. Only what ui/FacebookLoginListener uses.
 */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}
