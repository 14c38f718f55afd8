// Stand-in for the maker's click-statistics SDK (not published): the service is not rebuilt, so a reported
// click or page view is only logged.
package com.jess.statisticslib.click;

import android.content.Context;
import android.util.Log;

public class MoveActionClick {
    private static final MoveActionClick INSTANCE = new MoveActionClick();

    private MoveActionClick() {
    }

    public static MoveActionClick getInstance() {
        return INSTANCE;
    }

    public void advertClick(Context context, String type, String description, String code) {
        Log.i("MoveActionClick", type + " " + description + " " + code);
    }
}
