/*
 * Constants shared between modules: BUNDLE matches the "bundle" extra that BaseCommonActivity
 * reads, and the four share codes are distinct ints starting at 1.
 */
package com.braredor.common.bean;

/**
 * 公共常量
 */
public class BaseConstant {
    /**
     * 页面之间传递的Bundle的key
     */
    public static final String BUNDLE = "bundle";
    /**
     * ShareFileUtils.setShareType的来源与输出类型：图片（输出为一张长图）、Word、PDF、文本
     */
    public static final int SHARE_IMG = 1;
    public static final int SHARE_WORD_FILE = 2;
    public static final int SHARE_PDF_FILE = 3;
    public static final int SHARE_TXT_FILE = 4;
}
