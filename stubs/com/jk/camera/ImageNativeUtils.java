// Stand-in for the maker's camera library's native image filters and crop model (not published; JNI there):
// the same filters in plain Java, each returning a new bitmap computed from the input, and a document box
// found by brightness analysis.
package com.jk.camera;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageNativeUtils {
    private static String modelId;

    public ImageNativeUtils() {
    }

    /** Keeps the crop model id; true when there is one. */
    public static boolean initModel(String cropId) {
        modelId = cropId;
        return !TextUtils.isEmpty(modelId);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    private static Bitmap toBitmap(int[] px, Bitmap like) {
        return Bitmap.createBitmap(px, like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static int luma(int c) {
        return (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static int rgb(int r, int g, int b) {
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /** Enhance: stretches the 1%–99% brightness range to full and lifts the mid-tones. */
    public static Bitmap nativeImg2ZL(Bitmap bitmap) {
        int[] px = pixels(bitmap);
        int[] hist = new int[256];
        for (int c : px) {
            hist[luma(c)]++;
        }
        int lo = 0, hi = 255, sum = 0;
        while (lo < 255 && (sum += hist[lo]) < px.length / 100) {
            lo++;
        }
        sum = 0;
        while (hi > 0 && (sum += hist[hi]) < px.length / 100) {
            hi--;
        }
        if (hi <= lo) {
            lo = 0;
            hi = 255;
        }
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            float v = Math.max(0, Math.min(1, (i - lo) / (float) (hi - lo)));
            lut[i] = clamp((float) Math.pow(v, 0.8) * 255);
        }
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = rgb(lut[(c >> 16) & 0xff], lut[(c >> 8) & 0xff], lut[c & 0xff]);
        }
        return toBitmap(px, bitmap);
    }

    /** Colour boost: more saturation and contrast; a higher level boosts more (0 = normal). */
    public static Bitmap nativeButiStrong(Bitmap bitmap, int level) {
        float saturation = 1.4f + 0.2f * level;
        float contrast = 1.2f + 0.1f * level;
        int[] px = pixels(bitmap);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int y = luma(c);
            int[] ch = {(c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff};
            for (int k = 0; k < 3; k++) {
                float v = y + (ch[k] - y) * saturation;
                ch[k] = clamp((v - 128) * contrast + 128);
            }
            px[i] = rgb(ch[0], ch[1], ch[2]);
        }
        return toBitmap(px, bitmap);
    }

    /** Black and white: each pixel against the mean of its neighbourhood (adaptive threshold). */
    public static Bitmap nativeBandW(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = pixels(bitmap);
        // Running sums may wrap around on huge pictures; the box sums taken from them stay exact.
        int[] integral = new int[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            int row = 0;
            for (int x = 0; x < w; x++) {
                row += luma(px[y * w + x]);
                integral[(y + 1) * (w + 1) + x + 1] = integral[y * (w + 1) + x + 1] + row;
            }
        }
        int r = Math.max(1, Math.max(w, h) / 32);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - r), x1 = Math.min(w, x + r + 1);
                int y0 = Math.max(0, y - r), y1 = Math.min(h, y + r + 1);
                long area = (long) (x1 - x0) * (y1 - y0);
                int s = integral[y1 * (w + 1) + x1] - integral[y0 * (w + 1) + x1] - integral[y1 * (w + 1) + x0] + integral[y0 * (w + 1) + x0];
                boolean dark = luma(px[y * w + x]) * area * 100 < s * 85L;
                px[y * w + x] = dark ? 0xff000000 : 0xffffffff;
            }
        }
        return toBitmap(px, bitmap);
    }

    /** Grey: each pixel's brightness. */
    public static Bitmap nativeImg2Gray(Bitmap bitmap) {
        int[] px = pixels(bitmap);
        for (int i = 0; i < px.length; i++) {
            int y = luma(px[i]);
            px[i] = rgb(y, y, y);
        }
        return toBitmap(px, bitmap);
    }

    /**
     * The document's box [left, top, right, bottom] in the bitmap's pixels: the rows and columns where the
     * bright part (above an Otsu threshold) covers at least a quarter of the picture. The whole picture when
     * no such box stands out.
     */
    public static int[] detectEdges(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] full = {0, 0, w, h};
        float scale = Math.min(1f, 200f / Math.max(w, h));
        int sw = Math.max(1, Math.round(w * scale)), sh = Math.max(1, Math.round(h * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] px = pixels(small);
        int[] hist = new int[256];
        for (int i = 0; i < px.length; i++) {
            px[i] = luma(px[i]);
            hist[px[i]]++;
        }
        int threshold = otsu(hist, px.length);
        int[] cols = new int[sw], rows = new int[sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                if (px[y * sw + x] > threshold) {
                    cols[x]++;
                    rows[y]++;
                }
            }
        }
        int left = first(cols, sh / 4, 1), right = first(cols, sh / 4, -1);
        int top = first(rows, sw / 4, 1), bottom = first(rows, sw / 4, -1);
        if (left < 0 || top < 0 || (right - left + 1) * (bottom - top + 1) < sw * sh / 10) {
            return full;
        }
        return new int[]{Math.round(left / scale), Math.round(top / scale),
                Math.min(w, Math.round((right + 1) / scale)), Math.min(h, Math.round((bottom + 1) / scale))};
    }

    private static int first(int[] counts, int min, int step) {
        for (int i = step > 0 ? 0 : counts.length - 1; i >= 0 && i < counts.length; i += step) {
            if (counts[i] >= min) {
                return i;
            }
        }
        return -1;
    }

    private static int otsu(int[] hist, int total) {
        long sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * hist[i];
        }
        long sumB = 0;
        int weightB = 0, best = 0;
        double bestVar = -1;
        for (int t = 0; t < 256; t++) {
            weightB += hist[t];
            if (weightB == 0) {
                continue;
            }
            int weightF = total - weightB;
            if (weightF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = sumB / (double) weightB, mF = (sumAll - sumB) / (double) weightF;
            double var = (double) weightB * weightF * (mB - mF) * (mB - mF);
            if (var > bestVar) {
                bestVar = var;
                best = t;
            }
        }
        return best;
    }
}
