/*
 * Stand-in for the licence checker of Google's licensing library (LVL), which is not part of this
 * build and has no server to ask here. Its answer always refuses.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
	public LicenseChecker(Context context) {
	}

	/**
	 * Answers "not allowed" (callback.a(n)) on the main looper. Never allows.
	 */
	public void checkAccess(final l callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.a(new n());
			}
		});
	}
}
