/*
 * Gson fills url and md5 through OkHttpApi.upload; the class declares no accessors.
 */
package com.braredor.common.http.bean;

/**
 * 上传文件的结果：文件地址和md5
 */
public class UpLoadFileBean {
    private String url;
    private String md5;
}
