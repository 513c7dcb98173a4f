/*
 * Loads typefaces from the app's assets and keeps them in a static table keyed by asset path. The
 * first request for a path creates the Typeface, and later requests for that path return the same
 * object.
 */
package com.evrodex.cubeofatlantis;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static Hashtable typefaceCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String path) {
        Context appContext = context.getApplicationContext();
        Typeface typeface = (Typeface) typefaceCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(appContext.getAssets(), path);
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }
}
