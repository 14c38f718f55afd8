package com.braredor.common.bean;

import android.graphics.Bitmap;

/**
 * One image extracted from a PDF, with its check state and its index in the extracted list.
 */
public class ExtractImageBean {
    private Bitmap bitmap;
    private boolean checked;
    private int sortPos;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSortPos() {
        return sortPos;
    }

    public void setSortPos(int sortPos) {
        this.sortPos = sortPos;
    }
}
