// Stand-in for the maker's camera library's GetImgUtils (not published): the picture bean, and the pictures
// (jpg, jpeg, png, webp) under the shared Pictures and DCIM folders, newest first.
package com.jk.camera;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetImgUtils {
    private GetImgUtils() {
    }

    public static class ImgBean {
        public String imgUrl;
    }

    /** Image files found recursively (hidden folders skipped); empty when the folders cannot be read. */
    public static List<File> listImages() {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp)$")) {
                out.add(file);
            }
        }
    }
}
