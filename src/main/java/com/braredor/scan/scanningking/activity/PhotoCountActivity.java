/*
 * Turns the first passed picture into a saved counting document. initView reads the pages and type
 * numbers from the "bundle" extra. initData scales the picture and stores it in a page folder on a
 * worker thread, then request posts the stored file to getApiPath() and lets onAnswer write the
 * reply into the page. Only on success does saveFile store the document and open getDetailClass().
 * The four protected hooks are the only points a subclass changes. Any exception from the post or
 * from onAnswer ends on the failure text and a toast, with the preview still shown.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.SteelTubeBean;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jk.camera.MyExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描计数: sends the shot to the counting server, stores the points and the frame as
 * PhotoCountDetailActivity reads them, saves the document and opens that screen.
 * PhotoArticleActivity runs the same steps against the identify server.
 */
public class PhotoCountActivity extends BaseCommonActivity {

    ImageView ivImage;
    ProgressBar progressBar;
    TextView tvState;
    /**
     * Pages from the caller; only the first is sent to the server, but the whole list is saved as
     * the document.
     */
    List<FileItemTableModel> fileItemTableModelList;
    int fileType;
    int fileChildType;
    /**
     * The server's kind of count (int) or of identification (String), sent as field "type".
     */
    String scanType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_count;
    }

    /**
     * Relative path passed to okHttpApi.postData; a subclass replaces it to reach another server
     * call.
     */
    protected String getApiPath() {
        return "api/count";
    }

    protected int getLoadingText() {
        return R.string.str_count_loading;
    }

    protected int getFailText() {
        return R.string.str_count_fail;
    }

    protected Class<?> getDetailClass() {
        return PhotoCountDetailActivity.class;
    }

    /**
     * Points as SteelTubeBean json files (originalStr, and targetStr holding the same list as the
     * starting edit), the frame as pointStr "l,t,r,b".
     */
    protected void onAnswer(JsonObject data, FileItemTableModel page, String folderName) {
        List<SteelTubeBean> points = new ArrayList<>();
        // Each point must carry x, y and r as numbers. A missing array or key throws here, and
        // request turns that into the failure path.
        JsonArray array = data.getAsJsonArray("points");
        for (int i = 0; i < array.size(); i++) {
            JsonObject point = array.get(i).getAsJsonObject();
            SteelTubeBean bean = new SteelTubeBean();
            bean.setX(point.get("x").getAsFloat());
            bean.setY(point.get("y").getAsFloat());
            bean.setR(point.get("r").getAsFloat());
            points.add(bean);
        }
        JsonArray rect = data.getAsJsonArray("rect");
        // Both files sit under the root file path and are named by the folder plus 1 or 2; for
        // folder "abc" these are "abc1.json" and "abc2.json".
        String originalStr = FileCommonUtils.getRootFilePath() + folderName + "1.json";
        String targetStr = FileCommonUtils.getRootFilePath() + folderName + "2.json";
        FileCommonUtils.saveDataToFile(originalStr, JsonUtil.toJson(points));
        FileCommonUtils.saveDataToFile(targetStr, JsonUtil.toJson(points));
        ExtensionFieldBean bean = page.getExtensionFieldBean();
        bean.setOriginalStr(originalStr);
        bean.setTargetStr(targetStr);
        // rect needs at least four numbers; for example [10, 20, 300, 400] is stored as
        // "10,20,300,400".
        bean.setPointStr(rect.get(0).getAsInt() + "," + rect.get(1).getAsInt() + "," + rect.get(2).getAsInt() + "," + rect.get(3).getAsInt());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        ivImage = findViewById(R.id.iv_image);
        progressBar = findViewById(R.id.progress_bar);
        tvState = findViewById(R.id.tv_state);
        // With no bundle the page list stays null, so initData returns without sending anything.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        fileItemTableModelList = (List<FileItemTableModel>) bundle.getSerializable("filePictureList");
        fileType = bundle.getInt("file_Type");
        fileChildType = bundle.getInt("fileType_child");
        // String.valueOf of the raw value sends an int or a String the same way, as text; a key
        // that is absent becomes "null".
        scanType = String.valueOf(bundle.get("fileScanCountPosition"));
        setToolbarUp((MyToolbar) findViewById(R.id.toolbar), FileTypeManager.getFileNameType(fileChildType));
    }

    @Override
    public void initData() {
        // Nothing is shown or sent when no pages were passed.
        if (fileItemTableModelList == null || fileItemTableModelList.size() == 0) {
            return;
        }
        tvState.setText(getString(getLoadingText()));
        // Only this first page is stored and posted.
        final FileItemTableModel page = fileItemTableModelList.get(0);
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // A camera shot keeps its page folder; a picked picture gets a new one. The server's
                // pixel units are those of the stored yuantu.
                File source = new File(page.getResultPath());
                String folderName = source.getName().equals(FileCommonUtils.getFileName(-1)) ? source.getParentFile().getName()
                        : FileCommonUtils.createImagePathGetFileName(true);
                String folder = FileCommonUtils.getRootImagePath(true) + folderName + "/";
                // BitmapUtil.createNewBitmap is called with 1280, and the same bitmap is written
                // as both getFileName(-1) and getFileName(0), so the folder's two files start
                // identical.
                final Bitmap bitmap = BitmapUtil.createNewBitmap(BitmapFactory.decodeFile(source.getPath()), 1280);
                FileCommonUtils.saveBitmapToGallery(folder + FileCommonUtils.getFileName(-1), bitmap);
                FileCommonUtils.saveBitmapToGallery(folder + FileCommonUtils.getFileName(0), bitmap);
                // From here the page fields hold the folder name, not a file path; this is the
                // same form that writePage in the crop screen leaves.
                page.setOriginalPath(folderName);
                page.setResultPath(folderName);
                page.setFolderName(folderName);
                page.setSortPos(0);
                // Views may only be changed on the UI thread, so the preview is posted there while
                // the worker goes on to the request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivImage.setImageBitmap(bitmap);
                    }
                });
                // The file just written is the one posted, so the server's pixel values refer to
                // the stored picture.
                request(page, folderName, new File(folder + FileCommonUtils.getFileName(-1)));
            }
        });
    }

    /**
     * Runs on the worker thread, so the blocking postData call never holds up the UI. It reports
     * its outcome back on the UI thread.
     */
    private void request(final FileItemTableModel page, String folderName, File image) {
        boolean success;
        try {
            Map<String, String> fields = new HashMap<>();
            fields.put("type", scanType);
            // The reply goes straight into onAnswer; an exception from either the post or the
            // parsing lands in the catch.
            onAnswer(okHttpApi.postData(getApiPath(), image, fields, null), page, folderName);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        // A final copy, because the anonymous Runnable can only read final locals.
        final boolean isSuccess = success;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // Saving starts only after onAnswer has filled the page, so the stored
                    // document carries the answer.
                    saveFile();
                } else {
                    // The screen stays open on failure, showing the preview and the failure text.
                    progressBar.setVisibility(View.GONE);
                    tvState.setText(getString(getFailText()));
                    ToastUtil.toast(getString(getFailText()));
                }
            }
        });
    }

    private void saveFile() {
        final GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileType(fileType);
        generalTableModel.setFileChildType(fileChildType);
        generalTableModel.setFileName("");
        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(boolean isSuccess) {
                // A failed save does nothing further, and this screen stays open.
                if (isSuccess) {
                    Bundle bundle = new Bundle();
                    // The whole document travels under "filePictureList", even though the key name
                    // reads like a list of pages.
                    bundle.putSerializable("filePictureList", generalTableModel);
                    bundle.putInt("from_activity", 0);
                    StartActivityUtil.startActivity(PhotoCountActivity.this, getDetailClass(), bundle, fatherNode);
                    // Closing here means back from the detail screen does not return to this
                    // counting screen.
                    finish();
                }
            }
        });
    }

    @Override
    public void initListener() {
    }
}
