package com.braredor.common.weight.manager;

public interface OnMigrateResultListener {
    void onMigrate(int size);

    void onProgress(int current, int total);

    /** may be called off the UI thread */
    void onChildProgress(int current, int total);

    void onSuccessful();

    /** may be called off the UI thread */
    void onFail();
}
