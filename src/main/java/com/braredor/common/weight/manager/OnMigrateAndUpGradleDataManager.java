package com.braredor.common.weight.manager;

/**
 * Migrates documents from the legacy database. This build has none, so start() ends at once as
 * done and getAllSize() stays 0 (0 idle/done, -1 failed, else the total being migrated).
 */
public class OnMigrateAndUpGradleDataManager {
    private static final OnMigrateAndUpGradleDataManager INSTANCE = new OnMigrateAndUpGradleDataManager();
    private OnMigrateResultListener listener;

    public static OnMigrateAndUpGradleDataManager getInstance() {
        return INSTANCE;
    }

    public void start(OnMigrateResultListener resultListener) {
        if (resultListener != null) {
            resultListener.onSuccessful();
        }
    }

    public int getAllSize() {
        return 0;
    }

    public int getCurrentPos() {
        return 0;
    }

    public OnMigrateResultListener getListener() {
        return listener;
    }

    public void setListener(OnMigrateResultListener listener) {
        this.listener = listener;
    }
}
