/*
 * Log listener that sends each error to analytics as an "Error" event once analytics is
 * initialized, and otherwise marks it "(not reported)". Every error goes to the Android error log,
 * and the return value says whether it was reported.
 */
package com.evrodex.cubeofatlantis;

import android.util.Log;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.log.LogListener;

public class ErrorLogger implements LogListener {
    @Override
    public boolean handle(String source, String message) {
        String msg = "";
        if (AnalyticsManager.isInitialized()) {
            AnalyticsManager.trackEvent("Error", source, message, 1);
        } else {
            msg = " (not reported)";
        }
        Log.e("CubeOfAtlantis", "Error from " + source + ": " + message + msg);
        return AnalyticsManager.isInitialized();
    }
}
