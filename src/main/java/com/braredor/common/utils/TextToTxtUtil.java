package com.braredor.common.utils;

import com.braredor.common.file.FileCommonUtils;

public class TextToTxtUtil {

    /**
     * Writes the text to "text.txt" in the page folder of resultPath; returns the file's path.
     */
    public static String writeTextFile(String text, String resultPath) {
        String path = FileCommonUtils.getAbsolutePath(resultPath) + "text.txt";
        FileCommonUtils.saveDataToFile(path, text == null ? "" : text);
        return path;
    }
}
