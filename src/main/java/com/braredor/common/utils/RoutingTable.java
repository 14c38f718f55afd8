package com.braredor.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braredor.BaseCommonApplication;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.utils.FileManageUtil;

/**
 * Opens screens without a caller context (application context, new task).
 */
public class RoutingTable {

    public static void openCameraActivity(int fileType, int childType, String fatherNode) {
        StartActivityUtil.startActivity(BaseCommonApplication.getInstance(), CameraActivity.class, cameraBundle(fileType, childType), fatherNode);
    }

    /**
     * The camera answers with result code 999888 and the image path under "data".
     */
    public static void openCameraActivityForResult(Activity activity, int fileType, int childType, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("bundle", cameraBundle(fileType, childType));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns to the running main screen, closing the screens above it.
     */
    public static void openMainActivity() {
        Intent intent = new Intent(BaseCommonApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BaseCommonApplication.getInstance().startActivity(intent);
    }

    private static Bundle cameraBundle(int fileType, int childType) {
        Bundle bundle = new Bundle();
        bundle.putInt("file_Type", fileType);
        bundle.putInt("fileType_child", childType);
        // CameraActivity takes its shot limit from here: 0 would refuse every shot.
        bundle.putInt("maxSelectPictureNum", FileManageUtil.setChildCameraImageMaxNum(fileType, false));
        return bundle;
    }
}
