package com.braredor.common.utils;

import com.braredor.BaseCommonApplication;

public class UIUtils {

    /**
     * The pixel size of a dimen resource.
     */
    public static int getXmlDp(int dimenResId) {
        return BaseCommonApplication.getInstance().getResources().getDimensionPixelSize(dimenResId);
    }
}
