/*
 * Cb_NetApi calls these on the main looper; onFail receives replies whose code is not 200.
 */
package com.braredor.common.http.util;

/**
 * 网络请求回调（主线程）：成功、网络异常、接口返回失败
 */
public interface NetWorkListener<T> {
    void onSucc(T t);

    void onNetError(Throwable throwable);

    void onFail(T t);
}
