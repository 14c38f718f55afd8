/*
 * Shows a saved counting result: a photo with counted points drawn over it, a live count, and
 * optional length, company and remark text, which the user can adjust, save and export. initView
 * reads the GeneralTableModel from the "bundle" intent extra and creates the dialogs. initData
 * then loads the first file item's two point lists, rectangle and image into coverImage. Point
 * clicks, the reset confirmation and onClickSure each rebuild the count label and detail text from
 * coverImage's current point size and countLength. Saving passes a VIP or login gate, either in
 * the save listener or in the LOGIN_SUCCESS event, before saveData writes the canvas and JSON
 * files and hands the model on for saving and export.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.SteelTubeBean;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.view.CoverImageView;
import com.braredor.scan.scanningking.view.dialog.CountDetailDialog;
import com.braredor.scan.scanningking.view.dialog.CountTipsDialog;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CountDetailDialog.ClickListener so that onClickSure receives the length, company and
 * remark entered in the dialog created in initView.
 */
public class PhotoCountDetailActivity extends BaseCommonActivity implements CountDetailDialog.ClickListener {

    @BindView(R.id.back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_count_reset)
    ImageView ivReset;

    @BindView(R.id.tv_count_num)
    TextView tvCountNum;

    @BindView(R.id.coverImage)
    CoverImageView coverImage;

    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;

    @BindView(R.id.rl_root_layout)
    RelativeLayout rlRootLayout;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Taken from the intent extra; fileItemTableModel and extensionFieldBean are reached through
     * it, and saveData passes it to SaveFileCommonUtils and the export popup.
     */
    private GeneralTableModel generalTableModel;

    int fileType;

    int fileChildType;

    List<FileItemTableModel> fileItemTableModelList;

    FileItemTableModel fileItemTableModel;

    ExtensionFieldBean extensionFieldBean;

    /**
     * Points read from the OriginalStr file; this list and the next start empty, so setPoints gets
     * lists even when the bean stores no path or the file is empty.
     */
    List<SteelTubeBean> steelTubeBeansList = new ArrayList<>();

    /**
     * Points read from the TargetStr file and passed as setPoints' second argument.
     */
    List<SteelTubeBean> editSteelTubeBeansList = new ArrayList<>();

    /**
     * Parts of pointStr split on commas; setRect parses the first four, so a stored value needs at
     * least four integer parts.
     */
    String[] point = null;

    @BindView(R.id.ct_save)
    CustomTextView ctSave;

    @BindView(R.id.ct_vip)
    CustomTextView ctVip;

    Bitmap mBitmap;

    CountDetailDialog countDetailDialog;

    /**
     * Becomes true on the first point click; until then the reset button does nothing.
     */
    boolean isChangeView = false;

    int fromActivity;

    @BindView(R.id.sl_vip_tip_layout)
    public ShadowLayout slVipTipLayout;

    /**
     * Set when the VIP button is tapped while logged out, so the next LOGIN_SUCCESS opens
     * UserVipActivity instead of saving.
     */
    private boolean isClickFreeVipView = false;

    /**
     * Set once the exit dialog is confirmed, so the nested finish call reaches super.finish
     * instead of showing the dialog again.
     */
    boolean isFinish = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without the extra, every model field stays null and initData's null check on
        // fileItemTableModelList skips all loading.
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        //从哪个activity进来的
        fromActivity = bundle.getInt("from_activity");

        fileType = generalTableModel.getFileType();
        fileChildType = generalTableModel.getFileChildType();
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();

        // Title is the type name for fileChildType followed by the count tips string.
        tvTitle.setText(FileTypeManager.getFileNameType(fileChildType) + getResources().getString(R.string.str_count_tips));

        countDetailDialog = new CountDetailDialog(this);
        countDetailDialog.setClickListener(this);

        isShowCountTipsDialog();
        showVipTipsView();
    }

    private void isShowCountTipsDialog() {
        // The flag holds the "don't show again" choice: the tips dialog opens while it reads
        // false, and confirming stores the dialog's choice, so confirming without it shows the
        // tips again next time.
        boolean isShowCountTips = SpUtil.getBoolean(this, "isFirstCountTipsView");
        if (!isShowCountTips) {
            CountTipsDialog countTipsDialog = new CountTipsDialog(this);
            countTipsDialog.setClickListener(new CountTipsDialog.ClickListener() {
                @Override
                public void onClickSure(boolean dontShowAgain) {
                    SpUtil.saveBoolean(PhotoCountDetailActivity.this, "isFirstCountTipsView", dontShowAgain);
                }
            });
            countTipsDialog.show();
        }
    }

    //展示顶部的vip和购买的文字
    private void showVipTipsView() {
        // The banner appears once: for a non-VIP user with "trial_times" set and "isCountVipTips"
        // not yet set, after which the flag is saved and later visits hide it. Its visibility then
        // decides which save path the save button takes.
        if (!VipManager.INSTANCE.isVip() && SpUtil.getBoolean(PhotoCountDetailActivity.this, "trial_times") && !SpUtil.getBoolean(PhotoCountDetailActivity.this, "isCountVipTips")) {
            slVipTipLayout.setVisibility(View.VISIBLE);
            SpUtil.saveBoolean(PhotoCountDetailActivity.this, "isCountVipTips", true); //保存已经显示过了
        } else {
            slVipTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            // Only the first file item is shown and edited.
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel != null && fileItemTableModel.getExtensionFieldBean() != null) {

                extensionFieldBean = fileItemTableModel.getExtensionFieldBean();

                if (!TextUtils.isEmpty(extensionFieldBean.getOriginalStr())) {
                    // OriginalStr and TargetStr are paths to JSON files that saveData writes.
                    // Their contents are parsed into the loaded and edited point lists.
                    String saveFileData = FileCommonUtils.reader(extensionFieldBean.getOriginalStr());
                    if (!TextUtils.isEmpty(saveFileData)) {
                        steelTubeBeansList = JSON.parseArray(saveFileData, SteelTubeBean.class);
                    }
                }
                if (!TextUtils.isEmpty(extensionFieldBean.getTargetStr())) {
                    String saveFileData = FileCommonUtils.reader(extensionFieldBean.getTargetStr());
                    if (!TextUtils.isEmpty(saveFileData)) {
                        editSteelTubeBeansList = JSON.parseArray(saveFileData, SteelTubeBean.class);
                    }
                }

                if (!TextUtils.isEmpty(extensionFieldBean.getPointStr())) {
                    point = extensionFieldBean.getPointStr().split(",");
                }

                // The image is read from the getFileName(-1) name, while saveData writes the
                // rendered canvas to the getFileName(0) name.
                String filePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(-1);
                if (!TextUtils.isEmpty(filePath)) {
                    mBitmap = BitmapFactory.decodeFile(filePath);

                    // Posting waits for a layout pass so the three heights are measured; with a
                    // 1920 px root, a 150 px top bar and a 200 px bottom bar, the image gets 1570
                    // px.
                    rlTopLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int height = rlRootLayout.getHeight() - rlTopLayout.getHeight() - bottomLayout.getHeight();
                            coverImage.setImageBitmap(mBitmap, height);
                        }
                    });
                }

                // Restores the values saved by onClickSure so the detail text can be rebuilt
                // below.
                companyName = extensionFieldBean.getCompany();
                countRemark = extensionFieldBean.getDetails();
                countLength = extensionFieldBean.getLength();

                coverImage.setAppName(getResources().getString(R.string.app_name));
                // The stamp drawn on the image is the time the screen opened, not a stored time.
                String time = DateUtil.setCurrentTime(System.currentTimeMillis());
                coverImage.setTime(time);
                // With a pointStr of "10,20,300,400", this passes 10, 20, 300 and 400 in that
                // order.
                coverImage.setRect(Integer.parseInt(point[0]), Integer.parseInt(point[1]), Integer.parseInt(point[2]), Integer.parseInt(point[3]));
                coverImage.setPoints(steelTubeBeansList, editSteelTubeBeansList);
                tvCountNum.setText(coverImage.getPointsSize() + "");

                // Length is cut to an int before multiplying: 25 points with a length of 6.8 give
                // the arguments 25, 6 and 150.
                if (countLength != 0) {
                    countDetail = String.format(getString(R.string.str_ocr_detail), coverImage.getPointsSize(), (int) countLength, ((int) countLength * coverImage.getPointsSize()));
                    coverImage.setOtherText(countDetail, companyName, countRemark);
                }

            }
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips showing a dialog while the activity is closing.
                if (isFinishing()) {
                    return;
                }
                // Reset is offered only after the points have been changed by a click.
                if (isChangeView) {
                    CommonDialog commonDialog = new CommonDialog(mContext, getResources().getString(R.string.str_count_clear), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reapplies the lists loaded in initData and rebuilds the
                                        // count and detail text from the restored size.
                                        coverImage.setPoints(steelTubeBeansList, editSteelTubeBeansList);
                                        tvCountNum.setText(coverImage.getPointsSize() + "");

                                        if (countLength != 0) {
                                            countDetail = String.format(getString(R.string.str_ocr_detail), coverImage.getPointsSize(), (int) countLength, ((int) countLength * coverImage.getPointsSize()));
                                            coverImage.setOtherText(countDetail, companyName, countRemark);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    commonDialog.setTitle("提示");
                    commonDialog.show();
                }

            }
        });

        // Fired by coverImage after a point click; the count is read back from the view rather
        // than kept here.
        coverImage.setOnPointClickListener(new CoverImageView.OnPointClickListener() {
            @Override
            public void onClick() {
                isChangeView = true;
                tvCountNum.setText(coverImage.getPointsSize() + "");

                // Unlike initData and reset, this also requires a positive count, so when the
                // count reaches zero the previous detail text stays on the image.
                if (countLength != 0 && coverImage.getPointsSize() > 0) {
                    countDetail = String.format(getString(R.string.str_ocr_detail), coverImage.getPointsSize(), (int) countLength, ((int) countLength * coverImage.getPointsSize()));
                    coverImage.setOtherText(countDetail, companyName, countRemark);
                }
            }
        });

        ctSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible banner marks the trial path: a logged-in user saves at once, otherwise
                // the login dialog opens and onReceiveEvent saves after LOGIN_SUCCESS. Without the
                // banner, VipManager decides and calls onVip when saving may go ahead.
                if (slVipTipLayout.getVisibility() == View.VISIBLE) {
                    if (VipManager.INSTANCE.isLogin()) {
                        saveData();
                    } else {
                        StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                        FufeiCommonLoginDialog.Companion.launchActivity(PhotoCountDetailActivity.this, fatherNode);
                    }
                } else {
                    VipManager.INSTANCE.setVipOperation(PhotoCountDetailActivity.this, fatherNode, new VipManager.VipCallBack() {
                        @Override
                        public void onVip() {
                            saveData();
                        }
                    });
                }
            }
        });

        // Logged-in users go straight to the VIP page; otherwise login runs first and
        // onReceiveEvent opens the page afterwards.
        ctVip.setOnClickListener(view -> {
            if (VipManager.INSTANCE.isLogin()) {
                StartActivityUtil.startActivity(PhotoCountDetailActivity.this, UserVipActivity.class, fatherNode);
            } else {
                isClickFreeVipView = true;
                StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                FufeiCommonLoginDialog.Companion.launchActivity(PhotoCountDetailActivity.this, fatherNode);
            }
        });

    }

    private void saveData() {
        String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
        // The stored image becomes the rendered canvas, with points and overlay text drawn in.
        FileCommonUtils.saveBitmapToGallery(imagePath, coverImage.getCurCanvas());

        // Both JSON files share one generated base name in the root folder, with "1" or "2" added;
        // a base of "abc" gives abc1.json and abc2.json.
        String baseName = FileCommonUtils.createImagePathGetFileName(true);
        String pointsFile = FileCommonUtils.getRootFilePath() + baseName + ("1") + ".json";
        // An empty or null list writes no file, but the next step still records the path in the
        // bean.
        if (coverImage.getPoints() != null && coverImage.getPoints().size() > 0) {
            FileCommonUtils.saveDataToFile(pointsFile, JsonUtil.toJson(coverImage.getPoints()));
        }

        String originalPointsFile = FileCommonUtils.getRootFilePath() + baseName + ("2") + ".json";
        if (coverImage.getOriginalPoints() != null && coverImage.getOriginalPoints().size() > 0) {
            FileCommonUtils.saveDataToFile(originalPointsFile, JsonUtil.toJson(coverImage.getOriginalPoints()));
        }

        // getPoints goes to OriginalStr and getOriginalPoints to TargetStr; initData reads them
        // back as setPoints' first and second arguments, so this pairing must match that order.
        extensionFieldBean.setOriginalStr(pointsFile);
        extensionFieldBean.setTargetStr(originalPointsFile);

        // Persists the model carrying the updated bean; only a successful save opens the export
        // popup.
        new SaveFileCommonUtils(PhotoCountDetailActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(boolean isSuccess) {
                if (isSuccess) {
                    FileTypeSharePopupUtils.getInstance().exportFile(PhotoCountDetailActivity.this, generalTableModel);
                }
            }
        });
    }

    /**
     * Shared overlay state: loaded from the bean in initData, replaced in onClickSure, and read
     * each time the detail text is rebuilt.
     */
    String companyName;
    String countRemark;
    double countLength;
    int countNum;
    String countDetail;


    //设置总钢筋根数 以及设置总米长
    @Override
    public void onClickSure(double length, String company, String remark) {
        this.countNum = coverImage.getPointsSize();
        this.countLength = length;
        this.companyName = company;
        this.countRemark = remark;

        // A zero length clears all three overlay texts, including company and remark.
        if (length != 0) {
            countDetail = String.format(getString(R.string.str_ocr_detail), coverImage.getPointsSize(), (int) countLength, (int) countLength * coverImage.getPointsSize());
            coverImage.setOtherText(countDetail, company, remark);
        } else {
            coverImage.setOtherText("", "", "");
        }

        // Written back to the bean so the next saveData persists them with the model.
        extensionFieldBean.setLength(countLength);
        extensionFieldBean.setCompany(company);
        extensionFieldBean.setDetails(remark);

    }

    /**
     * Runs on the main thread because it changes view visibility and may start an activity or a
     * save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case LOGIN_SUCCESS: //当前程序登录
                // A user who is VIP after login only loses the banner; nothing is saved or opened.
                if (VipManager.INSTANCE.isVip()) {
                    slVipTipLayout.setVisibility(View.GONE);
                } else {
                    if (isClickFreeVipView) {
                        StartActivityUtil.startActivity(PhotoCountDetailActivity.this, UserVipActivity.class, fatherNode);
                    } else {
                        // A visible banner here means login was started from the save button, so
                        // the save it interrupted is carried out now.
                        if (slVipTipLayout.getVisibility() == View.VISIBLE) {
                            saveData();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_count_detail;
    }

    //返回时先弹框确认；fromActivity为1时直接关闭该界面
    @Override
    public void finish() {
        // The back arrow also ends up here, so both exits share the confirmation; confirming sets
        // isFinish and calls finish again to close.
        if (!isFinish && fromActivity != 1) {
            CommonDialog commonDialog = new CommonDialog(PhotoCountDetailActivity.this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        isFinish = true;
                        finish();
                    }
                }
            });
            commonDialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
            commonDialog.show();
        } else {
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键，弹框消失；再点击返回键，activity关闭
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {//有弹框就先消弹框
            // Returning true consumes the key press, so this press only closes the popup.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
