package com.braredor.scan.scanningking.bean;

import android.graphics.drawable.Drawable;

/**
 * A privilege or comment row: VipPrivilegeBean's title and picture plus a content text.
 */
public class VipContentBean extends VipPrivilegeBean {
    private String content;

    public VipContentBean(String title, Drawable drawable, String content) {
        super(title, drawable);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
