package com.braredor.scan.scanningking.bean;

import android.graphics.Bitmap;

/**
 * One item of the edit screen's filter strip: the preview, its title and the filter position it
 * applies (UiUtils.getFileName numbering).
 */
public class PhotoEditModel {
    private Bitmap bitmap;
    private String title;
    public int imgFilterPosition;

    public PhotoEditModel(Bitmap bitmap, String title, int selectedIndex, int imgFilterPosition) {
        this.bitmap = bitmap;
        this.title = title;
        this.imgFilterPosition = imgFilterPosition;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public int getImgFilterPosition() {
        return imgFilterPosition;
    }
}
