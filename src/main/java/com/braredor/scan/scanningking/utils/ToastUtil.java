package com.braredor.scan.scanningking.utils;

/**
 * Same as the common ToastUtil.
 */
public class ToastUtil {

    public static void toast(String msg) {
        com.braredor.common.utils.ToastUtil.toast(msg);
    }
}
