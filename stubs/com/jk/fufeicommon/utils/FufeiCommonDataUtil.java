// Stand-in for the maker's pay/login library's FufeiCommonDataUtil (not published; a Kotlin object there):
// the library's local state in SharedPreferences "fufeicommon" (login and VIP flags, Huawei flag, auto-crop
// flag, the pay-time window) and the config file it ships (config.json beside this package).
package com.jk.fufeicommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FufeiCommonDataUtil {
    public static final FufeiCommonDataUtil INSTANCE = new FufeiCommonDataUtil();
    public static final String PREFS = "fufeicommon";

    private FufeiCommonDataUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The config text read from the class path, or null when the file is missing. */
    public static String readConfig() {
        try (InputStream in = FufeiCommonDataUtil.class.getResourceAsStream("/com/jk/fufeicommon/config.json")) {
            if (in == null) {
                return null;
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isLogin(Context context) {
        return prefs(context).getBoolean("is_login", false);
    }

    public static boolean isVip(Context context) {
        return prefs(context).getBoolean("is_vip", false);
    }

    public static void saveHuaweiIsEnvReady(Context context, int ready) {
        prefs(context).edit().putInt("huawei_env_ready", ready).apply();
    }

    public static int getHuaweiIsEnvReady(Context context) {
        return prefs(context).getInt("huawei_env_ready", -1);
    }

    public static boolean isAutoCrop(Context context) {
        return prefs(context).getBoolean("auto_crop", false);
    }

    public static void setIsAutoCrop(Context context, boolean autoCrop) {
        prefs(context).edit().putBoolean("auto_crop", autoCrop).apply();
    }

    /** Start of the pay-time window in ms: the time of the first call. */
    public static long getTimeLimitStartTime(Context context) {
        SharedPreferences sp = prefs(context);
        long start = sp.getLong("time_limit_start", 0);
        if (start == 0) {
            start = System.currentTimeMillis();
            sp.edit().putLong("time_limit_start", start).apply();
        }
        return start;
    }

    /** Length of the pay-time window in ms, from the config's "time_limit_duration" (0 without one). */
    public static long getTimeLimitDuration(Context context) {
        String config = readConfig();
        if (config == null) {
            return 0;
        }
        JsonObject json = JsonParser.parseString(config).getAsJsonObject();
        return json.has("time_limit_duration") ? json.get("time_limit_duration").getAsLong() : 0;
    }

    /** True while inside the pay-time window, when the pay page is shown on start. */
    public static boolean getTimeLimitIndexPay(Context context) {
        return System.currentTimeMillis() < getTimeLimitStartTime(context) + getTimeLimitDuration(context);
    }
}
