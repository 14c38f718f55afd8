/*
 * Removes shadows from a list of pages on a background executor as soon as an instance is created.
 * removeShadow submits each page, polls until the result is ready, saves the returned image and
 * posts page progress, and the constructor turns its outcome into one listener call. That call is
 * posted to the main thread together with closing the loading dialog, so the dialog is gone before
 * the listener runs.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.braredor.common.bean.ShadowBean;
import com.braredor.common.bean.ShadowResultBean;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.weight.Constant;
import com.jk.camera.MyExecutor;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 去阴影：创建即开始。逐页提交裁剪图（请求头0为页码），轮询结果（请求头0为任务id），
 * 结果保存为该页的getFileName(5)文件并发出EVENT_IMAGE_SHADOW_PICTURE；全部完成后onSuccess。
 * isShowLoading为true时处理期间显示加载框。回调都在主线程。
 */
public class ImageShadowRequestUtil {
    /**
     * At most 240 polls per page with a 250 ms sleep between them, so about one minute of waiting
     * before a page counts as failed.
     */
    private static final int MAX_CHECK = 240;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageShadowRequestUtil(Context context, List<FileItemTableModel> list, boolean isShowLoading, OnResultListener listener) {
        if (isShowLoading) {
            LoadingDialogUtil.showLoadingDialog(context, "正在处理");
        }
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    // A false return from removeShadow means some page failed and maps to onFail.
                    result = removeShadow(list, listener) ? () -> listener.onSuccess(list) : listener::onFail;
                } catch (IOException e) {
                    result = listener::onFail;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = listener::onException;
                }
                // Copied into a final local because the lambda below can capture only effectively
                // final variables.
                Runnable finalResult = result;
                handler.post(() -> {
                    if (isShowLoading) {
                        LoadingDialogUtil.closeLoadingDialog();
                    }
                    finalResult.run();
                });
            }
        });
    }

    private boolean removeShadow(List<FileItemTableModel> list, OnResultListener listener) throws IOException, InterruptedException {
        OkHttpApi api = OkHttpApi.getInstance();
        for (int i = 0; i < list.size(); i++) {
            FileItemTableModel model = list.get(i);
            // Uses the page's cropped image (file name 0) when that file exists, otherwise the
            // image the page shows.
            String cropPath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(0);
            File image = new File(new File(cropPath).isFile() ? cropPath : FileCommonUtils.getShowImagePath(model));
            BaseBean<ShadowBean> task = api.shadow(image, i);
            if (task.getCode() != 200 || task.getData().getImgId() == null) {
                return false;
            }
            ShadowResultBean shadow = null;
            // Status 1 ends the polling with the result; any other status sleeps and polls again,
            // while a non-200 answer fails at once.
            for (int n = 0; n < MAX_CHECK && shadow == null; n++) {
                BaseBean<ShadowResultBean> check = api.shadowCheck(task.getData().getImgId());
                if (check.getCode() != 200) {
                    return false;
                }
                if (check.getData().getStatus() == 1) {
                    shadow = check.getData();
                } else {
                    Thread.sleep(250);
                }
            }
            // A timeout leaves shadow null and, like an image that does not decode, fails the
            // whole run; earlier pages keep their saved results.
            Bitmap bitmap = shadow == null ? null : UiUtils.setImageShadow(shadow.getImage());
            if (bitmap == null) {
                return false;
            }
            // The result is saved as file name 5 in the page folder, and the event then carries
            // the page index i.
            FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(5), bitmap);
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_IMAGE_SHADOW_PICTURE, i);
            int progress = (i + 1) * 100 / list.size();
            handler.post(() -> listener.onProgress(progress));
        }
        return true;
    }
}
