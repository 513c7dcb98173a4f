/*
 * Stand-in for com.facebook.android.Facebook of the Facebook Android SDK, which is not part of
 * this build. There is no network here: sign-in always reports an error to its listener and
 * requests throw IOException. Only what ui/FacebookActivity uses.
 */
package com.facebook.android;

import java.io.IOException;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Facebook {

	/**
	 * onCancel() the login was canceled, onComplete(Bundle) it succeeded, onError and
	 * onFacebookError it failed.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError error);

		void onError(DialogError error);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	/**
	 * No session is ever made.
	 */
	public boolean isSessionValid() {
		return false;
	}

	/**
	 * Reports a dialog error (listener.onError) on the main looper.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onError(new DialogError("no network"));
			}
		});
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		throw new IOException("no network");
	}

	public String logout(Context context) throws IOException {
		throw new IOException("no network");
	}
}
