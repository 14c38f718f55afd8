/*
 * Exposes only a getter for imgId and only a setter for index.
 */
package com.braredor.common.bean;

/**
 * 去阴影任务提交的结果：任务id和页码
 */
public class ShadowBean {
    private String imgId;
    private int index;

    public String getImgId() {
        return imgId;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
