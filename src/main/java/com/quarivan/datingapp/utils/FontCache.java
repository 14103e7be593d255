package com.quarivan.datingapp.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each typeface asset once per process; Hashtable keeps access synchronized.
 */
public class FontCache {

    /*
     * We don't want to load the font file on every textview (especially when used inside ListViews)
     * so we'll cache Fonts for later usage.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                // A failed load is not cached, so each later call for that name tries the asset
                // again.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
