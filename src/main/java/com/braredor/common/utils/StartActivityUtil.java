package com.braredor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen with the bundle under "bundle" and the statistics node under "statistics"
 * (inside the bundle when there is one, else as an extra).
 */
public class StartActivityUtil {

    public static void startActivity(Context context, Class<?> cls, String fatherNode) {
        startActivity(context, cls, null, fatherNode);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle, String fatherNode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            bundle.putString("statistics", fatherNode);
            intent.putExtra("bundle", bundle);
        } else {
            intent.putExtra("statistics", fatherNode);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
