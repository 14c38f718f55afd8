/*
 * Pairs a title string with an optional Drawable for one listed privilege.
 */
package com.braredor.scan.scanningking.bean;

import android.graphics.drawable.Drawable;

public class VipPrivilegeBean {
    private String title;
    private Drawable drawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * drawable stays null with this constructor.
     */
    public VipPrivilegeBean( String title) {
        this.title = title;
    }

    /**
     * Sets both fields at once; the drawable may still be null if the caller passes null.
     */
    public VipPrivilegeBean(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }
}
