/*
 * Runs text recognition for a list of pages on a background executor, with one request per page in
 * list order. saveText stores each page's words as a txt file and a json file and puts both paths
 * into the page model. Progress, success and failure are posted through a main-thread Handler, so
 * they reach the listener in the order they were posted.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.jk.camera.MyExecutor;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 文字识别：逐页把显示的图片发给识别接口（请求头0为页码），
 * 每页的文字写成txt（ExtensionFieldBean.txtString为其路径），文字框写成json（originalStr为其路径）。
 * 回调都在主线程。
 */
public class GetOkhttpRequestUtil {

    public void getMultipleTextOcr(Context context, OkHttpApi api, int currentPosition, List<FileItemTableModel> list, OnResultListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first page with a bad code, no data or no words stops the loop with
                    // onFail; pages before it keep the files and paths already saved.
                    for (int i = 0; i < list.size(); i++) {
                        FileItemTableModel model = list.get(i);
                        BaseBean<ReadReportBean> bean = api.ocr(new File(FileCommonUtils.getShowImagePath(model)), i);
                        ReadReportBean data = bean.getData();
                        if (bean.getCode() != 200 || data == null || data.getWords_result_num() == 0 || data.getWords_result() == null) {
                            handler.post(listener::onFail);
                            return;
                        }
                        saveText(model, data.getWords_result());
                        // Integer percent of pages done: with 3 pages the steps are 33, 66 and
                        // 100.
                        int progress = (i + 1) * 100 / list.size();
                        handler.post(() -> listener.onProgress(progress));
                    }
                    handler.post(() -> listener.onSuccess(list));
                } catch (IOException e) {
                    handler.post(listener::onFail);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(listener::onException);
                }
            }
        });
    }

    /**
     * Joins the words one per line, writes the txt file, and writes the full word list with boxes
     * as json to the result path plus "1.json". It only sets the two paths on the model's
     * extension bean and does not store the model itself.
     */
    private void saveText(FileItemTableModel model, List<ReadReportBean.WordsResultDTO> words) {
        StringBuilder text = new StringBuilder();
        for (ReadReportBean.WordsResultDTO word : words) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(word.getWords());
        }
        ExtensionFieldBean extensionFieldBean = model.getExtensionFieldBean();
        extensionFieldBean.setTxtString(TextToTxtUtil.writeTextFile(text.toString(), model.getResultPath()));
        String jsonPath = FileCommonUtils.getRootFilePath() + model.getResultPath() + "1.json";
        FileCommonUtils.saveDataToFile(jsonPath, JsonUtil.toJson(words));
        extensionFieldBean.setOriginalStr(jsonPath);
    }
}
