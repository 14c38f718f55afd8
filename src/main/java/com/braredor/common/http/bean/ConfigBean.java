/*
 * Flags and a shareMore string from remote configuration, readable through getters only. A
 * reflection-based parser such as Gson matches JSON keys to these exact field names, so renaming a
 * field changes which key it reads.
 */
package com.braredor.common.http.bean;

/**
 * 远程配置
 */
public class ConfigBean {
    private boolean vip;
    private boolean textOrExcel_Vip;
    private boolean duozhang_vip;
    private boolean show_redpacket;
    private String shareMore;
    private boolean old_Photo;
    private boolean trial_times;
    private boolean is_single_vip;

    public boolean isVip() {
        return vip;
    }

    public boolean isTextOrExcel_Vip() {
        return textOrExcel_Vip;
    }

    public boolean isDuozhang_vip() {
        return duozhang_vip;
    }

    public boolean isShow_redpacket() {
        return show_redpacket;
    }

    public String getShareMore() {
        return shareMore;
    }

    public boolean isOld_Photo() {
        return old_Photo;
    }

    public boolean isTrial_times() {
        return trial_times;
    }

    public boolean is_single_vip() {
        return is_single_vip;
    }
}
