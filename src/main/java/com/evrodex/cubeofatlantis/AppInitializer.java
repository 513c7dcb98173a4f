/*
 * Sets up app-wide state from the application context: edition and version code, the level
 * catalog, analytics and saved users, then clears the logger and adds an ErrorLogger.
 * ensureInitialized runs this only while the static flag is false.
 */
package com.evrodex.cubeofatlantis;

import android.content.Context;

import com.evrodex.cubeofatlantis.data.AnalyticsManager;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.cubeofatlantis.levels2.LevelCatalog;
import com.evrodex.log.Logger;

public class AppInitializer {
    private static boolean initialized = false;

    public static void initialize(Context context) {
        Context appCtx = context.getApplicationContext();
        OptionsManager.getEdition(appCtx);
        OptionsManager.getVersionCode(appCtx);
        LevelCatalog.registerLevels();
        AnalyticsManager.initialize(appCtx);
        OptionsManager.loadUsers(appCtx);
        Logger.clear();
        Logger.addListener(new ErrorLogger());
        // Set last, so if any step throws, the flag stays false and the next ensureInitialized
        // call runs the whole sequence again.
        initialized = true;
    }

    public static void ensureInitialized(Context context) {
        if (!initialized) {
            initialize(context);
        }
    }
}
