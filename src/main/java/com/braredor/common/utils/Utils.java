/*
 * Joins a list of bitmaps into one tall image and skips null entries.
 */
package com.braredor.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.List;

public class Utils {

    /**
     * Stacks the bitmaps top to bottom on white, each centred in the widest one's width.
     */
    public static Bitmap mergeImages(List<Bitmap> bitmaps) {
        // The first pass sizes the canvas: the width of the widest bitmap and the sum of all
        // heights.
        int width = 0;
        int height = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                width = Math.max(width, b.getWidth());
                height += b.getHeight();
            }
        }
        // Both sizes are clamped to 1, so an empty or all-null list still gives a 1x1 white bitmap
        // instead of a zero size.
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                // Example: with widths 100 and 60, the second bitmap is drawn at x = 20.
                canvas.drawBitmap(b, (width - b.getWidth()) / 2f, top, null);
                top += b.getHeight();
            }
        }
        return result;
    }
}
