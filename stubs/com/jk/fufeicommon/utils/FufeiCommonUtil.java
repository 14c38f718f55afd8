// Stand-in for the maker's pay/login library's FufeiCommonUtil (not published): the stand-in library needs no
// setup and there is no update service, so both calls only log.
package com.jk.fufeicommon.utils;

import android.app.Activity;
import android.content.Context;

public class FufeiCommonUtil {
    private FufeiCommonUtil() {
    }

    public static void init(Context context, boolean debug) {
        FufeiCommonLogUtil.e("FufeiCommonUtil", "init debug=" + debug);
    }

    public static void checkUpdate(Activity activity) {
        FufeiCommonLogUtil.e("FufeiCommonUtil", "no update service: update check skipped");
    }
}
