/*
 * Shows short toasts. The no-context overload uses the application instance, and both overloads
 * pass the application context rather than an Activity.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.braredor.BaseCommonApplication;

public class ToastUtil {

    public static void toast(String msg) {
        toast(BaseCommonApplication.getInstance(), msg);
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
