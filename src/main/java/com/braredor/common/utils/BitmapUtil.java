package com.braredor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.braredor.scan.scanningking.utils.UiUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Writes the bitmap as JPEG to path, creating its folder.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales down so the longer side is at most maxSide; a smaller bitmap is returned as is.
     */
    public static Bitmap createNewBitmap(Bitmap src, int maxSide) {
        if (Math.max(src.getWidth(), src.getHeight()) <= maxSide) {
            return src;
        }
        return UiUtils.scaleBitmapByWidth(src, maxSide);
    }
}
