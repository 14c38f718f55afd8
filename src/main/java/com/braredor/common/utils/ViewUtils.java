package com.braredor.common.utils;

import android.content.Context;

public class ViewUtils {

    /**
     * The channel name from the manifest meta-data.
     */
    public static String getAppMetaData(Context context) {
        return AppKitUtil.getAppMetaData(context, "UMENG_CHANNEL");
    }
}
