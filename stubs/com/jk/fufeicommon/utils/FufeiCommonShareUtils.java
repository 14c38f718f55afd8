// Stand-in for the maker's pay/login library's FufeiCommonShareUtils (not published): saveImageToPhoto copies
// an image into the shared Pictures folder (named by time and index, extension from the image's format) and
// has the media scanner index it. Call it on a worker thread.
package com.jk.fufeicommon.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FufeiCommonShareUtils {
    private FufeiCommonShareUtils() {
    }

    public static void saveImageToPhoto(Context context, String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String ext = "image/png".equals(options.outMimeType) ? ".png" : "image/webp".equals(options.outMimeType) ? ".webp" : ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ext);
        try {
            Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            FufeiCommonLogUtil.e("FufeiCommonShareUtils", "save failed: " + e);
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
    }
}
