/*
 * Wraps one private SharedPreferences file behind static read and write helpers keyed by plain
 * strings. Each write opens a fresh editor through getEditor, puts one value and calls commit, so
 * the value is on disk before the call returns. Each read passes a caller default that comes back
 * when the key is absent. writeStatus goes through writeInteger, so the status shares the int
 * storage of the counters.
 */
package com.quarivan.datingapp.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file; AppModule provides the same file for
 * injection.
 */
public class PreferenceConnector {
    public static final String PREF_NAME = "app_preferences";
    public static final int MODE = Context.MODE_PRIVATE;

    /**
     * A key must be read with the getter of the type it was stored with; SharedPreferences throws
     * ClassCastException when, for example, an int key is read with getBoolean.
     */
    public static final String remaining_likes = "remaining_likes";
    public static final String remaining_superlikes = "remaining_superlikes";
    public static final String remaining_quicknotes = "remaining_quicknotes";
    // Equal to the JSON keys of users/me/quotas, which are read through these constants.
    public static final String likes_recharge_in_seconds = "likes_recharge_in_seconds";
    public static final String superlikes_recharge_in_seconds = "superlikes_recharge_in_seconds";
    public static final String quicknotes_recharge_in_seconds = "quicknotes_recharge_in_seconds";

    public static SharedPreferences getPreferences(Context context) {
        // The file is looked up again on each call through the given Context, so any Context of
        // the app reaches the same file.
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Changes on the returned editor are stored only when commit or apply is called on it;
        // every write helper below chains commit at once.
        return getPreferences(context).edit();
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread; its boolean result is not passed back
        // to the caller.
        getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defValue) {
        // defValue is returned only when the key is missing, not when it is stored with another
        // type.
        return getPreferences(context).getInt(key, defValue);
    }

    /**
     * Stores the account's active flag as an int; MainModel reads it back with getInt("status").
     */
    public static void writeStatus(Context context, String key, int value) {
        writeInteger(context, key, value);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static void clearAllData(Context context) {
        // Removes every key in this file, the remaining_* counters included.
        getEditor(context).clear().commit();
    }
}
