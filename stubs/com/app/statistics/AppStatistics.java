// Stand-in for the maker's statistics SDK (not published): the statistics service is not rebuilt, so init
// only logs its arguments and sends nothing.
package com.app.statistics;

import android.content.Context;
import android.util.Log;

public class AppStatistics {
    private AppStatistics() {
    }

    public static void init(Context context, String soft, String channel, boolean flag, String appId) {
        Log.i("AppStatistics", "init soft=" + soft + " channel=" + channel + " appId=" + appId);
    }
}
