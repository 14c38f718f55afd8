/*
 * Lets the user measure on the first picture of a passed-in list. A background thread decodes and
 * scales the picture, then the main thread shows it in an AreaView and saves a copy under a new
 * folder. Radio buttons step the view back and forward or clear it, and the
 * AreaView.LineClickListener callbacks keep the buttons in sync. Confirming and opening the
 * line-width dialog both need a login: when logged out, clickType records which action waits, and
 * the LOGIN_SUCCESS event replays it. goResult saves the drawn bitmap and area, persists the list
 * and opens PhotoAreaDetailActivity.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.AreaView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.view.dialog.PhotoArealDialog;
import com.braredor.scan.scanningking.weight.Constant;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 面积计算
 */
public class PhotoAreaActivity extends BaseCommonActivity implements PhotoArealDialog.ClickListener, AreaView.LineClickListener {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.img)
    AreaView ivImage;
    @BindView(R.id.iv_area_text_tips)
    TextView ivAreaTextTips;
    @BindView(R.id.rb_area_left)
    RadioButton rbAreaLeft;
    @BindView(R.id.rb_area_right)
    RadioButton rbAreaRight;
    @BindView(R.id.rb_area_clear)
    RadioButton rbAreaClear;
    @BindView(R.id.ct_area_sure)
    CustomTextView ctAreaSure;
    String cropPath;
    /**
     * Controls whether the overridden finish() asks for confirmation; it is set true just before
     * every intended close.
     */
    boolean isFinish = false;
    PhotoArealDialog photoArealDialog;
    /**
     * Action waiting for login: 0 none, 1 confirm check, 2 line-width dialog. It is set before the
     * login check and reset to 0 once LOGIN_SUCCESS is handled.
     */
    int clickType = 0;
    List<FileItemTableModel> fileItemTableModelList;
    FileItemTableModel fileItemTableModel;
    int fileType;
    /**
     * Written on the executor thread and read in the runnable posted to the UI thread; after
     * loading it holds the scaled bitmap.
     */
    Bitmap mBitmap;
    /**
     * Name of the folder created when the picture is first shown; finish() deletes it if the user
     * abandons the page.
     */
    String folderName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_area;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        // Without the bundle the method returns before the dialog and the AreaView listener are
        // set, so photoArealDialog stays null (hence its null checks) and the list stays null,
        // making initData do nothing.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        fileItemTableModelList = (List<FileItemTableModel>) bundle.getSerializable("filePictureList");
        fileType = bundle.getInt("file_Type");
        setToolbarUp(toolbar, getResources().getString(R.string.str_area_title));
        photoArealDialog = new PhotoArealDialog(this);
        photoArealDialog.setClickListener(this);
        ivImage.setLineClickListener(this);
    }

    @Override
    public void initData() {
        // Only the first item of the list is used; a null or empty list, or a null first item,
        // leaves the view empty.
        if (null != fileItemTableModelList && fileItemTableModelList.size() > 0) {
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel == null) {
                return;
            }
            getCropBitmap(fileItemTableModel);
        }
    }

    private void getCropBitmap(FileItemTableModel fileItemTableModel) {
        // Decoding and scaling run off the main thread; view updates and file saving are posted
        // back with runOnUiThread.
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String path = fileItemTableModel.getResultPath();
                // An empty path or a failed decode ends here without notice, so no image is shown
                // and folderName stays unset.
                if (!TextUtils.isEmpty(path)) {
                    mBitmap = BitmapFactory.decodeFile(path);
                    if (mBitmap != null) {
                        // mBitmap is replaced by the result of BitmapUtil.createNewBitmap given
                        // 1280; the decoded bitmap is not kept in the field.
                        mBitmap = BitmapUtil.createNewBitmap(mBitmap, 1280);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mBitmap != null) {
                                    ivImage.setImageBitmap(mBitmap);
                                    // Saves the scaled bitmap as the getFileName(-1) file inside a
                                    // new folder under the root image path. It then sets the
                                    // item's result path to that folder name and writes the item
                                    // back into slot 0 of the list that goResult later stores.
                                    folderName = FileCommonUtils.createImagePathGetFileName(true);
                                    FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getRootImagePath(true) + folderName + "/" + FileCommonUtils.getFileName(-1), mBitmap);
                                    fileItemTableModel.setResultPath(folderName);
                                    fileItemTableModelList.set(0, fileItemTableModel);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        rbAreaLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After stepping back, the left button stays checked and enabled only while
                // isBack() still reports true; the right button is re-enabled unconditionally.
                ivImage.back();
                if (!ivImage.isBack()) {
                    rbAreaLeft.setChecked(false);
                    rbAreaLeft.setEnabled(false);
                } else {
                    rbAreaLeft.setChecked(true);
                    rbAreaLeft.setEnabled(true);
                }
                rbAreaRight.setChecked(true);
                rbAreaRight.setEnabled(true);
            }
        });
        rbAreaRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left handler: the right button follows isNext() after the step,
                // and the left button is re-enabled unconditionally.
                ivImage.next();
                if (!ivImage.isNext()) {
                    rbAreaRight.setChecked(false);
                    rbAreaRight.setEnabled(false);
                } else {
                    rbAreaRight.setChecked(true);
                    rbAreaRight.setEnabled(true);
                }
                rbAreaLeft.setChecked(true);
                rbAreaLeft.setEnabled(true);
            }
        });
        rbAreaClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivImage.clear();
            }
        });
        ctAreaSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the login check so that, if the login dialog opens,
                // onReceiveEvent knows to run check() after LOGIN_SUCCESS.
                clickType = 1;
                if (VipManager.INSTANCE.isLogin()) {
                    ivImage.check();
                } else {
                    StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                    FufeiCommonLoginDialog.Companion.launchActivity(PhotoAreaActivity.this, fatherNode);
                }
            }
        });
    }

    /**
     * Runs on the main thread and handles only LOGIN_SUCCESS. It replays the action stored in
     * clickType and then clears it, so a later login event does nothing unless a new action was
     * attempted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> event) {
        switch (event.getCode()) {
            case LOGIN_SUCCESS: {
                if (clickType == 1) {
                    ivImage.check();
                } else if (clickType == 2) {
                    if (photoArealDialog != null) {
                        new XPopup.Builder(mContext).asCustom(photoArealDialog).show();
                    }
                }
                clickType = 0;
                break;
            }
        }
    }


    @Override
    public void onClickItem(String strLineWidth, String strUnit) {
        // strLineWidth must parse as a float; a non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        ivImage.setLineWidth(Float.parseFloat(strLineWidth), strUnit);
    }

    @Override
    public void canvasPoint() {
        // Called by AreaView; the checked and enabled states of both buttons mirror isBack() and
        // isNext().
        rbAreaLeft.setChecked(ivImage.isBack());
        rbAreaLeft.setEnabled(ivImage.isBack());
        rbAreaRight.setChecked(ivImage.isNext());
        rbAreaRight.setEnabled(ivImage.isNext());
    }

    @Override
    public void setLineWidth() {
        // Uses the same login gate as the confirm button, but with clickType 2 so that
        // LOGIN_SUCCESS reopens the line-width dialog.
        clickType = 2;
        if (VipManager.INSTANCE.isLogin()) {
            if (photoArealDialog != null) {
                new XPopup.Builder(mContext).asCustom(photoArealDialog).show();
            }
        } else {
            StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
            FufeiCommonLoginDialog.Companion.launchActivity(PhotoAreaActivity.this, fatherNode);
        }
    }

    @Override
    public void getStep(String strStep) {
        // An empty step keeps the previous tip text.
        if (!TextUtils.isEmpty(strStep)) {
            ivAreaTextTips.setText(strStep);
        }
    }

    //跳转到结果页面
    @Override
    public void goResult() {
        // Order matters: the drawn bitmap is written and the area stored on the item before the
        // list is packed into the GeneralTableModel. SaveFileCommonUtils persists that model and
        // the detail page reads it.
        onSaveImage();
        fileItemTableModel.getExtensionFieldBean().setArea(ivImage.getArea());
        GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileType(fileType);
        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(boolean isSuccess) {
                // If the save fails, the page stays open and nothing navigates. On success the
                // camera screen is closed and an event asks for a return to main before the detail
                // page opens.
                if (isSuccess) {
                    AppManager.getAppManager().finishActivity(CameraActivity.class);
                    EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
                    goToPhotoAreaDetail(generalTableModel);
                }
            }
        });
    }

    private void goToPhotoAreaDetail(GeneralTableModel generalTableModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", generalTableModel);
        StartActivityUtil.startActivity(this, PhotoAreaDetailActivity.class, bundle, fatherNode);
        // Set before finish() so the overridden finish() closes directly instead of showing the
        // confirm dialog.
        isFinish = true;
        finish();
    }

    //保存裁剪过后的照片
    private void onSaveImage() {
        // getFileName(0) names the drawn result; PhotoAreaDetailActivity builds the same path
        // expression for its result image.
        String cropPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
        FileCommonUtils.saveBitmapToGallery(cropPath, ivImage.getBitmap());
    }

    @Override
    public void finish() {
        // Without isFinish, closing asks first. On confirm the list is cleared and the folder
        // saved on load is deleted. Then finish() is called again with isFinish true.
        if (isFinish) {
            super.finish();
        } else {
            CommonDialog commonDialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_tips), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        fileItemTableModelList.clear();
                        FileCommonUtils.deleteFile(new File(FileCommonUtils.getRootImagePath(true) + folderName));
                        isFinish = true;
                        finish();
                    }
                }
            });
            commonDialog.setTitle(getResources().getString(R.string.str_finish_page_title));
            commonDialog.show();
        }
    }
}
