package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.jk.camera.MyExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Saves the document with its pages: inserts it, or updates it when it has an id. Fills in the
 * name (type name + time when empty), cover (first page's shown image), create time and page
 * count on the given model. Works off the UI thread and calls back on it.
 */
public class SaveFileCommonUtils {

    public SaveFileCommonUtils(Context context, GeneralTableModel model, onSaveFileListen listener) {
        Handler main = new Handler(Looper.getMainLooper());
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    List<FileItemTableModel> items = model.getFileItemTableModelList();
                    ensureFileName(model);
                    model.setCoverPic(items.isEmpty() ? "" : FileCommonUtils.getShowImagePath(items.get(0)));
                    model.setCreateTime(System.currentTimeMillis());
                    model.setFilePage(items.size());
                    FileOperationController.getInstance().saveGeneralTable(model);
                    success = true;
                } catch (RuntimeException e) {
                    Log.e("SaveFileCommonUtils", "save failed", e);
                    success = false;
                }
                boolean result = success;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSaveFileSuccess(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * A document without a name gets its type's name and the time.
     */
    public static void ensureFileName(GeneralTableModel model) {
        if (TextUtils.isEmpty(model.getFileName())) {
            model.setFileName(FileTypeManager.getFileNameType(model.getFileType())
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()));
        }
    }

    public interface onSaveFileListen {
        void onSaveFileSuccess(boolean isSuccess);
    }
}
