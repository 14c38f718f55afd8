/*
 * Asks for storage read and write permission only below Android 11, and calls onSuccess once both
 * are held. Each request registers a one-off result callback under a fixed key, launches it, and
 * unregisters it when the result arrives. A refusal that can still be explained offers
 * DealPermissionDialog, whose button runs the request again. Any other refusal shows
 * SettingPermissionDialog, and the listener is not called.
 */
package com.braredor.common.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braredor.scan.scanningking.view.dialog.DealPermissionDialog;
import com.braredor.scan.scanningking.view.dialog.SettingPermissionDialog;

import java.util.Map;

/**
 * 存储权限：Android 11 起文件都在应用自己的目录，无需权限；更早的系统申请读写权限，
 * 拒绝后用DealPermissionDialog说明并可再次申请，不再询问时用SettingPermissionDialog引导到设置。
 */
public class RequestPermissionDialogUtils {
    public static final RequestPermissionDialogUtils INSTANCE = new RequestPermissionDialogUtils();
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface OnResultListener {
        void onSuccess();
    }

    private RequestPermissionDialogUtils() {
    }

    public void requestStoragePermission(AppCompatActivity activity, OnResultListener listener) {
        // On Android 11 and later, or when both permissions are already held, the listener runs at
        // once and synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || isGranted(activity)) {
            listener.onSuccess();
            return;
        }
        request(activity, listener);
    }

    private boolean isGranted(AppCompatActivity activity) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void request(AppCompatActivity activity, OnResultListener listener) {
        // A one-element array lets the callback reach the launcher it belongs to, which a plain
        // local could not do inside its own initializer.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering through the registry rather than registerForActivityResult works at any
        // point in the lifecycle, but the registration must then be removed by hand, which the
        // first line of the callback does.
        launcher[0] = activity.getActivityResultRegistry().register("storage_permission", new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
            launcher[0].unregister();
            // The decision uses the current grant state of both permissions, not the result map.
            if (isGranted(activity)) {
                listener.onSuccess();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, STORAGE[0])) {
                DealPermissionDialog dialog = new DealPermissionDialog(activity, false, 0);
                dialog.setOnItemClickListener(() -> request(activity, listener));
                dialog.show();
            } else {
                new SettingPermissionDialog(activity, false).show();
            }
        });
        launcher[0].launch(STORAGE);
    }
}
