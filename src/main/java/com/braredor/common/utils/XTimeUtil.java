/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default zone, with a new formatter on
 * each call.
 */
package com.braredor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class XTimeUtil {

    public static String timeYMDHMinSFigure(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
