// Stand-in for the maker's camera library's Utils (not published): the rotation a JPEG's EXIF orientation asks for.
package com.jk.camera;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class Utils {
    private Utils() {
    }

    /** Degrees (0, 90, 180, 270) to turn the picture clockwise to stand upright. */
    public static int getNaturalOrientation(byte[] jpeg) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
