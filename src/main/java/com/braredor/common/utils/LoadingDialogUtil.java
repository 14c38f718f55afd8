/*
 * Keeps at most one blocking progress dialog in a static field. Showing a new one closes the
 * previous one first, and closing tolerates a dialog whose activity window is already gone.
 */
package com.braredor.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time.
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void showLoadingDialog(Context context, String msg) {
        closeLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The user cannot close it with back or a tap outside, so only closeLoadingDialog removes
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeLoadingDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
            // Cleared even when dismiss threw, so the next show starts from an empty field.
            dialog = null;
        }
    }
}
