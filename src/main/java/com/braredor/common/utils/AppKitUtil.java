package com.braredor.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the manifest's application meta-data.
 */
public class AppKitUtil {

    /**
     * The value as text, "" when missing. Numeric values come back as their decimal text.
     */
    public static String getAppMetaData(Context context, String key) {
        Object value = getAppMetaDataValue(context, key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The raw value (aapt stores numbers as Integer/Float), or null when missing.
     */
    public static Object getAppMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
