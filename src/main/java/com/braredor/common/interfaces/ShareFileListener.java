package com.braredor.common.interfaces;

public interface ShareFileListener {
    /**
     * Called with the path of the file that was made.
     */
    void finish(String path);
}
