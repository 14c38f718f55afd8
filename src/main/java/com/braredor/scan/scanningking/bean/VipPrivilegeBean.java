package com.braredor.scan.scanningking.bean;

import android.graphics.drawable.Drawable;

public class VipPrivilegeBean {
    private String title;
    private Drawable drawableId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(Drawable drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * drawableId stays null with this constructor. The field holds a Drawable, not a resource id.
     */
    public VipPrivilegeBean( String title) {
        this.title = title;
    }

    public VipPrivilegeBean(String title, Drawable drawableId) {
        this.title = title;
        this.drawableId = drawableId;
    }
}
