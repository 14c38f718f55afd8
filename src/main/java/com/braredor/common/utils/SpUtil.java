/*
 * Reads and writes typed values in one app-private preferences file, which sp looks up again on
 * every call. A missing key reads as false, true or "" depending on the getter. Saves use apply,
 * so the new value is visible at once while the disk write runs in the background.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings and flags, in the SharedPreferences file "scan_king".
 */
public class SpUtil {
    private static final String NAME = "scan_king";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static boolean getBooleanNormalTrue(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
