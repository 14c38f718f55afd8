/*
 * Shows the result screen for a scanned document and lets the user rename it, retake it, export it
 * as PDF or Word, share its pages as images, or save the pages (separately or merged into one long
 * image) to the photo album. initData reads a GeneralTableModel from the intent bundle, and
 * getFileData fills pathList with one image path per page. For file type 3 the images are composed
 * and written on a background executor first; setViewData then shows the cover, name and page
 * count. Every export and save handler uses pathList directly when VipManager reports VIP, and
 * otherwise uses the watermarked copy returned by setImgAddWaterMark.
 */
package com.braredor.scan.scanningking.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.jk.fufeicommon.utils.FufeiCommonShareUtils;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.glide.ImageLoaderUtils;
import com.braredor.common.interfaces.ShareFileListener;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.utils.ShareFileUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.Utils;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.R2;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.kproduce.roundcorners.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 文档
 */
public class FileResultActivity extends BaseCommonActivity {

    @BindView(R2.id.toolbar)
    MyToolbar toolbar;
    @BindView(R2.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R2.id.tv_file_name)
    AppCompatTextView tvFileName;
    @BindView(R2.id.tv_rename)
    DrawableTextView tvRename;
    @BindView(R2.id.tv_file_type)
    CustomTextView tvFileType;
    @BindView(R2.id.tv_pages)
    CustomTextView tvPages;
    @BindView(R2.id.tv_photo_again)
    DrawableTextView tvPhotoAgain;
    @BindView(R2.id.tv_finish)
    CustomTextView tvFinish;
    @BindView(R2.id.tv_export_pdf)
    AppCompatTextView tvExportPdf;
    @BindView(R2.id.tv_export_word)
    AppCompatTextView tvExportWord;
    @BindView(R2.id.tv_export_image)
    AppCompatTextView tvExportImage;
    @BindView(R2.id.tv_save_long_image)
    AppCompatTextView tvSaveLongImage;
    @BindView(R2.id.tv_save_photo)
    AppCompatTextView tvSavePhoto;
    @BindView(R2.id.tv_back)
    CustomTextView tvBack;

    /**
     * Deserialized from the intent bundle under the key "data". Rename changes its name and
     * persists it through FileOperationController, and retake reads its file type and child type
     * from it.
     */
    private GeneralTableModel generalTableModel;
    /**
     * Page image paths in page order: index 0 becomes the cover and the size becomes the page
     * count. For type 3 it is filled on a background thread, so handlers see it complete only
     * after the loading dialog closes.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Scratch buffer for setImgAddWaterMark, cleared at the start of each call; callers get a copy
     * of it, not the buffer itself.
     */
    private ArrayList<String> addWaterMarkImgPathList = new ArrayList<>();
    /**
     * Copied from the model in initData and passed to ShareFileUtils for PDF and Word generation.
     */
    private int fileType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_file_result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_file_share_export));
    }

    @Override
    public void initData() {
        // When no bundle is present, nothing is loaded: the model stays null and pathList stays
        // empty.
        Bundle bundle = getIntent().getBundleExtra(BaseConstant.BUNDLE);
        if (bundle != null) {
            generalTableModel = (GeneralTableModel) bundle.getSerializable("data");
            fileType = generalTableModel.getFileType();
            getFileData();
        }
    }


    @Override
    public void initListener() {
        tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the current name. On success the label, the
                // in-memory model and the stored table row are all updated, so later exports read
                // the new name.
                CommonDialogUtil.getInstance().editFileName(mContext, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String name) {
                        tvFileName.setText(name);
                        generalTableModel.setFileName(name);
                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                    }
                });
            }
        });
        // Reopens the camera with the same type and child type as this document, plus the
        // inherited fatherNode.
        tvPhotoAgain.setOnClickListener(v -> RoutingTable.openCameraActivity(generalTableModel.getFileType(), generalTableModel.getFileChildType(), fatherNode));
        tvBack.setOnClickListener(v -> {
            finish();
        });

        tvFinish.setOnClickListener(v -> {
            // Posts the "back_word_page" event before routing to the main activity.
            EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
            RoutingTable.openMainActivity();
        });

        tvSavePhoto.setOnClickListener(v -> {
            // VIP users save the original pages; everyone else saves watermarked copies, and the
            // save runs only if that list is non-null.
            if (VipManager.INSTANCE.isVip()) {
                onSaveToPhotoAlbum(pathList);
            }else{
                if(setImgAddWaterMark(pathList)!=null){
                    onSaveToPhotoAlbum(setImgAddWaterMark(pathList));
                }
            }
        });

        // Registers on the ShareFileUtils instance that createWordFile and createPDFFile call. A
        // reported path opens a share dialog only if a file exists there, so a path to a missing
        // file is silently ignored.
        ShareFileUtils.getInstance().setShareFileListener(new ShareFileListener() {
            @Override
            public void finish(String filePath) {
                File file = new File(filePath);
                if (file.exists()) {
                    FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(mContext);
                    shareDialog.setFilePath(filePath);
                    shareDialog.show();
                }
            }
        });

        // Merges all pages into one image; non-VIP users get the watermarked pages merged instead.
        tvSaveLongImage.setOnClickListener(v -> {
            if (VipManager.INSTANCE.isVip()) {
                onSaveLongToPhotoAlbum(pathList);
            }else{
                ArrayList<String> list = setImgAddWaterMark(pathList);
                if(list!=null){
                    onSaveLongToPhotoAlbum(list);
                }
            }
        });

        // The export runs only inside the storage-permission callback. The name is read there, so
        // a rename done earlier in this screen is used.
        tvExportPdf.setOnClickListener(v ->
                RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(this, () -> {
                    String fileName = generalTableModel.getFileName();
                    if (VipManager.INSTANCE.isVip()) {
                        createPDFFile(fileName, pathList);
                    }else {
                        if(setImgAddWaterMark(pathList)!=null){
                            createPDFFile(fileName, setImgAddWaterMark(pathList));
                        }
                    }
                }));

        // Same flow as the PDF export, but targets a Word file; this button is hidden for type-3
        // documents.
        tvExportWord.setOnClickListener(v ->
                RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(this, () -> {
                    String fileName = generalTableModel.getFileName();
                    if (VipManager.INSTANCE.isVip()) {
                        createWordFile(fileName, pathList);
                    }else {
                        if(setImgAddWaterMark(pathList)!=null){
                            createWordFile(fileName, setImgAddWaterMark(pathList));
                        }
                    }
                }));
        // Unlike the file exports, no storage permission is requested here; only the WeChat path
        // over nine images asks for it, because it writes a zip.
        tvExportImage.setOnClickListener(v -> {
                    if (VipManager.INSTANCE.isVip()) {
                        createImgShareData(pathList);
                    }else{
                        ArrayList<String> list = setImgAddWaterMark(pathList);
                        if(list!=null){
                            createImgShareData(list);
                        }
                    }

                }
        );
    }


    /**
     * 分享图片
     *
     * @param pathList
     */
    private void createImgShareData(ArrayList<String> pathList) {
        // An empty or null list returns before any dialog is created.
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(mContext);
        shareDialog.show(false);
        // The images are attached only when a platform button is pressed, so the same dialog can
        // send a single path or a list depending on the page count.
        shareDialog.setCallBack(new FufeiCommonShareDialog.ShareButtonCallback() {
            @Override
            public void clickQQ() {
                // A single page goes as one image; several pages go as a list, with a toast shown
                // first.
                if (pathList.size() == 1) {
                    shareDialog.setImagePath(pathList.get(0));
                } else {
                    ToastUtil.toast(mContext, mContext.getString(R.string.str_share_toast_tips));
                    shareDialog.setImagePaths(pathList, false);
                }
                shareDialog.clickQQ();
            }

            @Override
            public void clickWx() {
                //超过9张  打包  分享
                if (pathList.size() > 9) {
                    RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(FileResultActivity.this, () -> {
                        FileCommonUtils.dealImageToZip(mContext, generalTableModel.getFileName(), pathList, new FileTypeSharePopupUtils.OnDealImageListener() {
                            @Override
                            public void onFinish(String filePath) {
                                shareDialog.setFilePath(filePath);
                                shareDialog.clickWx();
                            }
                        });
                    });
                } else {
                    if (pathList.size() == 1) {
                        shareDialog.setImagePath(pathList.get(0));
                    } else {
                        shareDialog.setImagePaths(pathList, false);
                    }
                    shareDialog.clickWx();
                }
            }
        });
    }

    /**
     * 生成word
     *
     * @param pathList
     */
    private void createWordFile(String docName, ArrayList<String> pathList) {
        // Requests Word output from image input with an empty second list. The ShareFileListener
        // set in initListener is what turns a reported file path into a share dialog.
        ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG, BaseConstant.SHARE_WORD_FILE, pathList, new ArrayList<>(), docName, fileType);
    }

    /**
     * 生成pdf
     *
     * @param pathList
     */
    private void createPDFFile(String docName, ArrayList<String> pathList) {
        // Same call as createWordFile except for the PDF target constant.
        ShareFileUtils.getInstance().setShareType(mContext, BaseConstant.SHARE_IMG, BaseConstant.SHARE_PDF_FILE, pathList, new ArrayList<>(), docName, fileType);
    }


    /**
     * Saves each page to the album on MyExecutor while a horizontal progress dialog counts pages.
     * mContext is cast to AppCompatActivity to post UI updates, so it must be an activity.
     */
    public void onSaveToPhotoAlbum(ArrayList<String> pathList) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setProgress(0);
        progressDialog.setTitle("正在导出");
        progressDialog.setCanceledOnTouchOutside(false);// 点击外部不能取消
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The maximum is the page count, so three pages give progress steps 1, 2 and 3.
        progressDialog.setMax(pathList.size());
        progressDialog.show();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pathList.size(); i++) {
                    int finalI = i;
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The progress is posted as i+1 before page i is saved, so the bar
                            // reads full while the last page is still being written.
                            progressDialog.setProgress(finalI + 1);
                        }
                    });
                    // Empty paths are skipped but still counted in the progress. The loop index
                    // goes to saveImageToPhoto with each page.
                    if (!TextUtils.isEmpty(pathList.get(i))) {
                        FufeiCommonShareUtils.saveImageToPhoto(mContext, pathList.get(i), i);
                    }
                }
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        LoadingDialogUtil.closeLoadingDialog();
                        ToastUtil.toast("保存到相册成功");
                    }
                });
            }
        });
    }

    /**
     * Decodes every page into memory on MyExecutor, merges them into a single bitmap, writes it as
     * a PNG, and adds that file to the album. Every decoded bitmap is held at once until the
     * merge, so memory grows with the page count.
     */
    public void onSaveLongToPhotoAlbum(ArrayList<String> pathList) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setProgress(0);
        progressDialog.setTitle("正在导出");
        progressDialog.setCanceledOnTouchOutside(false);// 点击外部不能取消
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_dialog));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(pathList.size());
        progressDialog.show();

        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> bitmapList = new ArrayList<>();
                for (int i = 0; i < pathList.size(); i++) {
                    int finalI = i;
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(finalI + 1);
                        }
                    });
                    // Empty paths add no entry, so the merge can hold fewer bitmaps than the page
                    // count shown in the progress.
                    if (!TextUtils.isEmpty(pathList.get(i))) {
                        bitmapList.add(BitmapFactory.decodeFile(pathList.get(i)));
                    }
                }
                // When no path produced an entry, nothing is written, but the success toast below
                // still appears.
                if (bitmapList.size() > 0) {
                    Bitmap bitmap = Utils.mergeImages(bitmapList);
                    // The PNG is named by the current time in milliseconds, so each long-image
                    // save creates a new file instead of overwriting the last one.
                    String path = FileCommonUtils.createImagePathGetFileNameToPath(true) + System.currentTimeMillis() + ".png";
                    FileCommonUtils.saveBitmapToGallery(path, bitmap);
                    FufeiCommonShareUtils.saveImageToPhoto(mContext, path, 0);
                }
                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        LoadingDialogUtil.closeLoadingDialog();
                        ToastUtil.toast("保存到相册成功");
                    }
                });
            }
        });
    }

    /**
     * Builds pathList in one of two ways. Type 3, labeled with the certificate string, composes
     * its images in the background and has no Word export; every other type derives the paths
     * synchronously from the stored page items.
     */
    private void getFileData() {
        if (generalTableModel.getFileType() == 3) {
            tvExportWord.setVisibility(View.GONE);
            tvFileType.setText(getString(R.string.str_certificate));
            LoadingDialogUtil.showLoadingDialog(mContext, "正在合成");
            MyExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    // One bitmap is produced per composed page and written out as a JPEG.
                    List<Bitmap> bitmaps = FileCommonUtils.getCertificateImage(generalTableModel);
                    int i = 0;
                    for (Bitmap bitmap : bitmaps) {
                        // The loop counter is appended after the timestamp, so pages saved in the
                        // same millisecond stay distinct: time 123 gives names "1230", "1231" and
                        // so on.
                        String imagePath = FileCommonUtils.getRootImagePath(true) +
                                FileCommonUtils.createImagePathGetFileName(true)
                                + File.separator + System.currentTimeMillis() + i + ".jpg";
                        FileCommonUtils.saveBitmapToGallery(imagePath, bitmap);
                        pathList.add(imagePath);
                        i++;
                    }
                    ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtil.closeLoadingDialog();
                            setViewData();
                        }
                    });
                }
            });
        } else {
            tvExportWord.setVisibility(View.VISIBLE);
            tvFileType.setText(getString(R.string.str_file));
            List<FileItemTableModel> list = generalTableModel.getFileItemTableModelList();
            for (FileItemTableModel model : list) {
                // The page file name depends on the filter position stored in each item's
                // extension data, so each page points at its filtered image.
                String filePath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
                pathList.add(filePath);
            }
            // No background work happens here, so the views are filled right away.
            setViewData();
        }
    }

    private void setViewData() {
        // Returns early when the bound cover view is null, so a late callback from the background
        // composition does not touch the views.
        if (ivCover == null) {
            return;
        }
        if (pathList.size() > 0) {
            // The first page is shown as the cover; with no pages, the cover is left unchanged.
            ImageLoaderUtils.displaNoCahceDefalutResouce(this, ivCover, pathList.get(0));
        }
        tvFileName.setText(generalTableModel.getFileName());
        // The page count is formatted into the page-count string as text.
        tvPages.setText(String.format(getString(R.string.str_pages), "" + pathList.size()));
    }

    /**
     * 非VIP给图片添加水印
     */
    private ArrayList<String> setImgAddWaterMark(ArrayList<String> pathList){
        // Clearing first keeps results from an earlier button press out of this list.
        addWaterMarkImgPathList.clear();
        for (int i=0;i<pathList.size();i++){
            // Each page gets its own watermarked path, keyed by its index, so the result keeps the
            // input's order and size.
            String addWaterMarkPath= UiUtils.getAddWaterMarkPath(mContext,pathList.get(i),i);
            addWaterMarkImgPathList.add(addWaterMarkPath);
        }
        // A copy, so a save still running keeps its list when another button refills this one.
        return new ArrayList<>(addWaterMarkImgPathList);
    }
}
