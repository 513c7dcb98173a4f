package com.evrodex.cubeofatlantis.data;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here. Nothing is sent anywhere: events
 * and page views only go to logcat.
 */
public class AnalyticsManager {
	private static final String TAG = "Analytics";
	private static boolean initialized = false;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void trackEvent(String category, String action, String label, int value) {
		Log.d(TAG, "event " + category + "/" + action + "/" + label + " = " + value);
	}

	public static void trackPageView(String page) {
		Log.d(TAG, "page view " + page);
	}
}
