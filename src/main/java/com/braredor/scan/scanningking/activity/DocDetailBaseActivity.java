/*
 * Base for document detail screens. initData reads the model from the intent. It then either shows
 * the model at once, or runs recognize on MyExecutor, saves through SaveFileCommonUtils and shows
 * the result. Subclasses supply showResult and may override hasServerStep and recognize. recognize
 * runs on a worker thread; saving and showing run on the UI thread. generalTableModel and
 * fromActivity are shared state, and a successful save sets fromActivity to 1. Helpers cover page
 * images, base64 files, album export and VIP-gated export.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.weight.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.utils.FufeiCommonShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A document's detail screen, opened with {filePictureList: GeneralTableModel, from_activity}.
 * from_activity 1 (document lists) shows what is saved. Otherwise the model is a new scan from
 * PhotoCropActivity: screens that override recognize() ask the server first, then the document
 * is saved and shown; when the server fails a toast says so and the pages are shown as they are.
 */
public abstract class DocDetailBaseActivity extends BaseCommonActivity {

    /**
     * Null until initData reads it. It stays null if the bundle or the key is missing, which
     * exportDocument checks for.
     */
    protected GeneralTableModel generalTableModel;
    /**
     * Reads as 0 when absent. Any value other than 1 is treated as a new scan.
     */
    protected int fromActivity;

    /**
     * Shows the document; called on the UI thread.
     */
    protected abstract void showResult();

    /**
     * Screens with a server step return true and do it in recognize().
     */
    protected boolean hasServerStep() {
        return false;
    }

    /**
     * Asks the server for the pages' results and writes them into the pages (files, ext). Runs on
     * a worker thread.
     */
    protected void recognize(List<FileItemTableModel> pages) throws IOException {
    }

    /**
     * Returns the model's live list, so recognize edits the same pages that saveDocument later
     * writes.
     */
    protected List<FileItemTableModel> getPages() {
        return generalTableModel.getFileItemTableModelList();
    }

    @Override
    public void initData() {
        // Reads the nested Bundle stored under the extra "bundle", not the intent's top-level
        // extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
            fromActivity = bundle.getInt("from_activity");
        }
        // With no model or no pages, initData returns early and showResult is never called, so
        // nothing is shown.
        if (generalTableModel == null || generalTableModel.getFileItemTableModelList() == null
                || generalTableModel.getFileItemTableModelList().isEmpty()) {
            return;
        }
        // A document opened from a list, or a screen without a server step, is shown as it is and
        // is not saved here.
        if (fromActivity == 1 || !hasServerStep()) {
            showResult();
            return;
        }
        SaveFileCommonUtils.ensureFileName(generalTableModel);
        LoadingDialogUtil.showLoadingDialog(mContext, getString(R.string.str_recognize_loading));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                // Catching Exception means a runtime failure inside a subclass's recognize also
                // takes the failure path, not just IOException.
                try {
                    recognize(getPages());
                    ok = true;
                } catch (Exception e) {
                    Log.e("DocDetail", "recognize failed", e);
                    ok = false;
                }
                // Copied to a final local because the UI-thread Runnable cannot read the
                // reassigned ok.
                final boolean success = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed even if the activity has been destroyed, but the
                        // dead views are not touched.
                        if (isDestroyed()) {
                            LoadingDialogUtil.closeLoadingDialog();
                            return;
                        }
                        // On failure nothing is saved. The pages are shown with whatever recognize
                        // wrote before it threw.
                        if (!success) {
                            LoadingDialogUtil.closeLoadingDialog();
                            ToastUtil.toast(getString(R.string.str_recognize_fail));
                            showResult();
                            return;
                        }
                        // The loading dialog stays up through the save and is closed by the save
                        // listener.
                        saveDocument();
                    }
                });
            }
        });
    }

    private void saveDocument() {
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(boolean isSuccess) {
                LoadingDialogUtil.closeLoadingDialog();
                if (isSuccess) {
                    // Marks the document as stored, so later checks treat it like one opened from
                    // a list.
                    fromActivity = 1;
                    // Once the new document exists, closes the camera screen and posts the event
                    // to go back to the main screen.
                    AppManager.getAppManager().finishActivity(CameraActivity.class);
                    EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
                }
                // Also runs after a failed save, showing the unsaved result if the screen still
                // exists.
                if (!isDestroyed()) {
                    showResult();
                }
            }
        });
    }

    /**
     * The page's cropped image (the original when there is no crop).
     */
    protected static File cropFile(FileItemTableModel page) {
        // getFileName(0) names the cropped file and getFileName(-1) the original, each appended to
        // the page's absolute path. If the cropped file is missing or is a directory, the
        // original's File is returned whether or not it exists.
        File crop = new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(0));
        return crop.isFile() ? crop : new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(-1));
    }

    protected static void saveBase64(String base64, String path) throws IOException {
        // The file is opened, and so created or truncated, before decoding. A malformed string
        // makes Base64.decode throw IllegalArgumentException and leaves an empty file. The stream
        // is still closed.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
    }

    protected void showImage(ImageView imageView, String path) {
        // Skipping the memory and disk caches reloads a page file rewritten at the same path
        // instead of showing the old image.
        Glide.with(this).load(new File(path)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    /**
     * One image per page, below each other.
     */
    protected void showPageImages(LinearLayout container) {
        // Rebuilt on each call so that repeated showResult calls do not duplicate the images.
        container.removeAllViews();
        for (FileItemTableModel page : getPages()) {
            container.addView(newImageView(container));
            // The last child is the view just added.
            showImage((ImageView) container.getChildAt(container.getChildCount() - 1), FileCommonUtils.getShowImagePath(page));
        }
    }

    protected ImageView newImageView(LinearLayout container) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 12dp gap converted to pixels. For example, density 3.0 gives 36px; fractional results
        // are truncated toward zero.
        params.bottomMargin = (int) (12 * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(params);
        return imageView;
    }

    protected void exportDocument() {
        if (generalTableModel == null) {
            return;
        }
        VipManager.INSTANCE.setVipOperation(this, fatherNode, new VipManager.VipCallBack() {
            @Override
            public void onVip() {
                FileTypeSharePopupUtils.getInstance().exportFile(DocDetailBaseActivity.this, generalTableModel);
            }
        });
    }

    /**
     * Saves the images to the album; without VIP the copies carry the app's watermark, as on the
     * result page.
     */
    protected void saveToAlbum(final List<String> paths) {
        LoadingDialogUtil.showLoadingDialog(mContext, "");
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Images are handled in turn on one worker. The VIP check is made again for every
                // path, and the index i goes to both helpers.
                for (int i = 0; i < paths.size(); i++) {
                    String path = VipManager.INSTANCE.isVip() ? paths.get(i) : UiUtils.getAddWaterMarkPath(mContext, paths.get(i), i);
                    FufeiCommonShareUtils.saveImageToPhoto(mContext, path, i);
                }
                // The dialog and the toast return to the UI thread only after every image has been
                // handled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        ToastUtil.toast(getString(R.string.str_save_album_success));
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup and consumes the key. Normal back handling runs
        // only when no popup was open.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
