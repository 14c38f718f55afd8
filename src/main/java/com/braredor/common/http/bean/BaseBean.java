/*
 * Gson fills code, msg and data from each reply; callers check getCode() against 200 before using
 * getData().
 */
package com.braredor.common.http.bean;

/**
 * 接口返回的统一结构，code为200时成功
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
