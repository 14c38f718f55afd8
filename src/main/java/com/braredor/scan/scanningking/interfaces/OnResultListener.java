package com.braredor.scan.scanningking.interfaces;

/**
 * Result of a long-running request (OCR, shadow removal). Calls arrive on the UI thread.
 */
public interface OnResultListener {
    void onProgress(int progress);

    void onSuccess(Object data);

    void onFail();

    void onException();
}
