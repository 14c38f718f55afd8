/*
 * status and image can only be read through getters, while imgId can only be set.
 */
package com.braredor.common.bean;

/**
 * 去阴影任务的查询结果：status 1 完成、0 处理中，image 为Base64编码的结果图（UiUtils.setImageShadow解码）
 */
public class ShadowResultBean {
    private String imgId;
    private int status;
    private String image;

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }
}
