package com.braredor;

import android.app.Application;

import com.jk.camera.ImageNativeUtils;

/**
 * Holds the application instance that the common utils use as their context.
 */
public abstract class BaseCommonApplication extends Application {

    private static BaseCommonApplication instance;

    public static BaseCommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Not called here: the subclass runs it once the user has agreed.
     */
    public abstract void initRouter();

    /**
     * Loads the native crop model named by the CROP_ID meta-data; returns whether it loaded.
     */
    public boolean initModel(String cropId) {
        return ImageNativeUtils.initModel(cropId);
    }
}
