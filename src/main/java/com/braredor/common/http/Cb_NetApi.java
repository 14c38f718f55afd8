/*
 * Runs OkHttpApi.upload on MyExecutor and hands the outcome back to the main thread through a
 * Handler on the main looper. A reply with code 200 goes to onSucc, any other code goes to onFail,
 * and any exception thrown while uploading or parsing goes to onNetError.
 */
package com.braredor.common.http;

import android.os.Handler;
import android.os.Looper;

import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.UpLoadFileBean;
import com.braredor.common.http.util.NetWorkListener;
import com.jk.camera.MyExecutor;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 异步接口：在子线程请求，回调回到主线程
 */
public class Cb_NetApi {

    public static void upLoadFile(OkHttpApi api, Map<String, RequestBody> params, File file, NetWorkListener<BaseBean<UpLoadFileBean>> listener) {
        // Bound to the main looper rather than the caller's thread, so callbacks reach the UI
        // thread even when this is called from a worker.
        Handler handler = new Handler(Looper.getMainLooper());
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseBean<UpLoadFileBean> bean = api.upload(file, params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bean.getCode() == 200) {
                                listener.onSucc(bean);
                            } else {
                                listener.onFail(bean);
                            }
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNetError(e);
                        }
                    });
                }
            }
        });
    }
}
