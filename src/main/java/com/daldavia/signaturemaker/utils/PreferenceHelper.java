/*
 * Wraps one private SharedPreferences file, named by KEY_SP_TITLE, with static getters and setters
 * for string, int and boolean values. Each call reopens that same file from the given Context, so
 * every key lives in it. Getters return the supplied default when a key is absent.
 */
package com.daldavia.signaturemaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Name of the preferences file every method opens; renaming it leaves earlier saved values
     * unreachable.
     */
    private static String KEY_SP_TITLE = "SP_SIGNATURE_MAKER";

    /**
     * Key names for callers; they are not final, so reassigning one changes which entry later
     * calls touch.
     */
    public static String KEY_SP_BACKGROUND_TYPE = "KEY_SP_BACKGROUND_TYPE";
    public static String KEY_SP_BACKGROUND_IMAGE_PATH = "KEY_SP_BACKGROUND_IMAGE_PATH";

    public static String KEY_SP_AUTO_SIGNATURE_FONT_POSITION = "KEY_SP_AUTO_SIGNATURE_FONT_POSITION";

    public static String KEY_SP_APP_INTRO_AUTO = "KEY_SP_APP_INTRO_AUTO";

    public static String KEY_BACKGROUND_COLOR = "pen_background_color";

    public static String SP_SHARED_NETWORK = "shared_network";

    public static String getSPString(Context context, String KEY, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return prefs.getString(KEY, defaultValue);
    }

    public static void setSPString(Context context, String KEY, String data) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs.edit().putString(KEY, data).apply();
    }

    /**
     * Reading a key that was stored with another type makes getInt throw ClassCastException.
     */
    public static Integer getSPInt(Context context, String KEY, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return prefs.getInt(KEY, defaultValue);
    }

    public static void setSPInt(Context context, String KEY, int data) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY, data).apply();
    }

    public static Boolean getSPBoolean(Context context, String KEY, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY, defaultValue);
    }

    public static void setSPBoolean(Context context, String KEY, boolean data) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(KEY, data).apply();
    }

}
