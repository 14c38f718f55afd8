package com.braredor.common.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.interfaces.OnFileCopyListener;

/**
 * Moves files from the legacy storage into the current root. This build has no legacy storage,
 * so start() finishes at once and records "isFileCopyFinish", which every document action waits for.
 */
public class FileCopyManager {
    private static final FileCopyManager INSTANCE = new FileCopyManager();
    private OnFileCopyListener listener;
    private boolean finished;
    private long allProgress;

    public static FileCopyManager getInstance() {
        return INSTANCE;
    }

    public void start(AppCompatActivity activity) {
        SpUtil.saveBoolean(activity, "isFileCopyFinish", true);
        finished = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * A listener set after the copy has finished is told so at once.
     */
    public void setListener(OnFileCopyListener listener) {
        this.listener = listener;
        if (finished && listener != null) {
            listener.onFinish();
        }
    }

    public String getAllProgress() {
        return FileCommonUtils.FormatFileSize(allProgress);
    }
}
