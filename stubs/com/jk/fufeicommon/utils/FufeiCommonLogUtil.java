// Stand-in for the maker's pay/login library's FufeiCommonLogUtil (not published): error-level logging.
package com.jk.fufeicommon.utils;

import android.util.Log;

public class FufeiCommonLogUtil {
    private FufeiCommonLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
