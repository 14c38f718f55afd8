package com.braredor.common.interfaces;

public interface OnFileCopyListener {
    /**
     * Bytes copied so far; may be called off the UI thread.
     */
    void onProgress(long currentProgress);

    void onFinish();
}
