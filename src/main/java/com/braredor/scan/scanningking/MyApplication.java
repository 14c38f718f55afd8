/*
 * Application entry point that sets up shared SDKs at process start and defers statistics,
 * analytics, the native crop model and routing until a stored user-agreement flag is true. The
 * native image and QR helpers are static, created when the class loads, and shared across the app.
 */
package com.braredor.scan.scanningking;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.statistics.AppStatistics;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.QRAndBarcodeNativeUtils;
import com.jk.fufeicommon.utils.FufeiCommonUtil;
import com.braredor.BaseCommonApplication;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.ViewUtils;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseCommonApplication {

    public static ImageNativeUtils predictor = new ImageNativeUtils();
    public static QRAndBarcodeNativeUtils qrAndBarcodeNativeUtils = new QRAndBarcodeNativeUtils();
    /**
     * Holds initModel's result; it stays false until initialize runs, so it reads false whenever
     * agreement was not yet given at startup.
     */
    public static boolean isInitializedResult = false;

    @Override
    public void onCreate() {
        super.onCreate();
        //UMeng
        UMConfigure.preInit(this, AppKitUtil.getAppMetaData(this,"UMENG_APPKEY"), null);
        FufeiCommonUtil.init(this,false);

        // 用户同意协议后才初始化统计等 SDK
        boolean isAgreeUserAgreement = SpUtil.getBoolean(this, "isAgreeUserAgreement");
        // Without the flag only the UMeng pre-init and FufeiCommonUtil setup run; initialize is
        // public so it can be invoked later.
        if (isAgreeUserAgreement) {
            initialize();
        }
    }

    public void initialize() {
        AppStatistics.init(this, AppKitUtil.getAppMetaData(this,"SOFT"),ViewUtils.getAppMetaData(this), false, "" + AppKitUtil.getAppMetaDataValue(this,"APP_ID"));
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        isInitializedResult = initModel(AppKitUtil.getAppMetaData(this,"CROP_ID"));
        initRouter();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void initRouter() {
        ARouter.init(this);
    }
}
