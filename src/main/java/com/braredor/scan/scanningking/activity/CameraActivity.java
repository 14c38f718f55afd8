/*
 * Collects a batch of photos for one of several scan modes and hands the batch to the editing
 * screen for that mode. Photos come from the camera view, from the gallery picker started for
 * result, or from the latest-photo popup, and all of them end in fileItemTableModelList. fileType,
 * fileChildType, maxSelectedNum (how many more may be taken now) and defaultNum (the batch cap)
 * are shared state, reset by intent extras, onResume, the mode wheel, the single or multiple
 * toggles and per-type setup. A camera shot is decoded and rotated in the camera callback, then
 * saved on MyExecutor by onSavePhoto, which either forwards at once when only one is allowed or
 * updates the Finish count. gotoCropActivity sends the list on and clears it, and the overridden
 * finish() either resets a chosen count type or asks for confirmation while items are held.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.camera.BitmapUtils;
import com.jk.camera.CameraView;
import com.jk.camera.GetImgUtils;
import com.jk.camera.MyExecutor;
import com.jk.camera.NewestPhotoPopupwindow;
import com.jk.camera.Utils;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.UpLoadFileBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.CertificatesTypeFrameView;
import com.braredor.common.view.CustomCameraPermissionView;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.FileScanAnimationView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.OnMigrateAndUpGradleDataManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.CommonModel;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.FileManageUtil;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.CameraWheelRycView;
import com.braredor.scan.scanningking.view.CertificatesView;
import com.braredor.scan.scanningking.view.CountCameraView;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseCommonActivity {

    private static String TAG = "CameraActivity";
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_crop_text)
    TextView tvCropText;
    @BindView(R.id.tv_picture)
    TextView tvPicture;
    @BindView(R.id.ll_file_type_layout)
    LinearLayout llFileTypeLayout;
    @BindView(R.id.tv_file_type_text)
    TextView tvFileTypeText;
    @BindView(R.id.tv_single_model)
    TextView tvSingleModel;
    @BindView(R.id.tv_multiple_model)
    TextView tvMultipleModel;
    @BindView(R.id.tv_finish)
    CustomTextView tvFinish;
    @BindView(R.id.iv_multiple_animation)
    ImageView ivMultipleAnimation;
    @BindView(R.id.camera_text_tips)
    TextView cameraTextTips;
    @BindView(R.id.certificatesView)
    CertificatesView certificatesView;
    @BindView(R.id.fileScanView)
    FileScanAnimationView fileScanAnimationView;
    @BindView(R.id.certificates_type_layout)
    CertificatesTypeFrameView certificatesTypeLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.custom_camera_permission)
    CustomCameraPermissionView customCameraPermission;

    @BindView(R.id.ll_single_or_multiple_layout)
    LinearLayout llSingleOrMultipleLayout;

    /**
     * Latest rotated camera shot, overwritten by every capture.
     */
    Bitmap mBitmap;
    Animation imgAnimation; //动画效果

    /**
     * True means the flash is off: setLampState then passes 0 to setFlash and shows the "close"
     * label. The value is persisted under "isFlashClose".
     */
    boolean lampFlag = true;
    int fileType; //文件类型
    int fileChildType; //文件子类型
    ProgressDialog proDialog;
    /**
     * Incremented on every save and added to the current time, so two saves in the same
     * millisecond still get different folder names.
     */
    int index; // 文件的序号
    /**
     * Number of photos still allowed for the next capture or gallery pick; 1 makes onSavePhoto
     * forward the shot at once.
     */
    int maxSelectedNum; //最大的照片选择张数
    /**
     * Cap for the whole batch; the shutter and gallery button refuse once the held count equals
     * it.
     */
    int defaultNum; //默认的照片张数
    /**
     * -1 is the normal batch mode; any other value means the screen was opened to replace a page
     * or add pages at that position.
     */
    int selectPosition = -1; //待选中的图片位置
    int screenWidth = 0;
    /**
     * Pages the target document already holds in add mode; -1 when the extra is absent.
     */
    int addPictureSize; //照片新增的数量
    List<String> selectPictureList;
    /**
     * Synchronized because onSavePhoto adds from the MyExecutor thread while the UI thread reads
     * and clears the list.
     */
    List<FileItemTableModel> fileItemTableModelList = Collections.synchronizedList(new ArrayList<>());
    ArrayList<CommonModel> commonModelList = new ArrayList<>();
    int selectCountNum = 0;
    int initCameraFailNum; //初始化相机失败的次数
    boolean addPictureState; //是否是添加图片进来的
    boolean cropReplaceState; //是否为裁切替换状态
    int addPictureCount = 0; //当前添加的照片数量
    /**
     * Read by setShotView: in single mode only camera captures (false) are capped at one photo.
     */
    boolean isPicture = true; //是否为相册选图状态
    /**
     * True while the gallery picker is open, so onStop leaves the camera running; onActivityResult
     * sets it back to false.
     */
    boolean isCameraClose = false;
    /**
     * When true, finish() closes every CameraActivity instance through AppManager, not only this
     * one.
     */
    boolean isFinishCameraPage = false; //是否关闭相机页面
    /**
     * True for single-shot mode; persisted under "select_single_or_more_flag".
     */
    boolean shotFlag; //是否为单拍模式
    @BindView(R.id.wheelRycView)
    CameraWheelRycView wheelRycView;
    @BindView(R.id.countCameraView)
    CountCameraView countCameraView;
    /**
     * Empty means no count type has been chosen for fileType 9; the shutter and gallery button
     * then open CountTypeActivity instead of capturing.
     */
    private String countTypeTitle = "";
    /**
     * Stays -1 until the first wheel change, so the initial scroll set up in initWheelData does
     * not vibrate.
     */
    private int lastWheelPosition = -1;
    /**
     * Set before a deliberate close so finish() skips the unsaved-items dialog.
     */
    boolean isFinish = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Reports a step from the current fatherNode to the node for fileType, then makes that node
     * the new fatherNode so the next report chains from it.
     */
    private void setFileTypeStatistics() {
        String fileTypeNode = FileManageUtil.setFileTypeStatistics(fileType);
        StatisticsManager.INSTANCE.statistics(fatherNode, fileTypeNode);
        fatherNode = fileTypeNode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Lets ARouter inject any routed fields before the extras below are read.
        ARouter.getInstance().inject(this);
        //获取屏幕宽度
        screenWidth = DisplayUtil.getScreenWidth(this);
        //获取输出的文件类型
        fileType = getIntent().getIntExtra("file_Type", 0);
        // Shortcut entries: file scan allows 40 photos and text recognition 10, and both close
        // every camera instance on finish. A bundle, if present, overrides these values below.
        if (fileType == 1) { //文件扫描
            maxSelectedNum = 40;
            defaultNum = 40;
            isFinishCameraPage = true;
            setFileTypeStatistics();
        } else if (fileType == 2) { //文字识别
            maxSelectedNum = 10;
            defaultNum = 10;
            isFinishCameraPage = true;
            setFileTypeStatistics();
        }

        //获取传递参数的值
        Bundle bundle = getIntent().getBundleExtra("bundle");

        lampFlag = SpUtil.getBooleanNormalTrue(this, "isFlashClose");

        //是否为单拍模式
        shotFlag = SpUtil.getBooleanNormalTrue(this, "select_single_or_more_flag");
        // Without the bundle (the shortcuts) the method returns here.
        if (bundle == null) {
            return;
        }
        //file_Type 文件的类型
        fileType = bundle.getInt("file_Type");
        //fileType_child 文件的子类型
        fileChildType = bundle.getInt("fileType_child");
        // A count type chosen before the camera opened (Tools tile) counts as chosen here.
        if (fileType == 9 && fileChildType != 0) {
            countTypeTitle = FileTypeManager.getFileNameType(fileChildType);
        }
        //最大的照片选择张数
        defaultNum = maxSelectedNum = bundle.getInt("maxSelectPictureNum");
        //传入了需要替换的照片
        selectPosition = bundle.getInt(Constant.SELECTED_PICTURE_POSITION, -1);
        //是否为添加照片进来的操作
        addPictureState = bundle.getBoolean(Constant.ADD_PICTURE_STATE, false);
        //当前添加的照片数量
        addPictureSize = bundle.getInt(Constant.ADD_PICTURE_SIZE, -1);
        cropReplaceState = bundle.getBoolean(Constant.CROP_PICTURE_REPLACE_STATE, false);

        // Replace mode allows exactly one photo; add mode allows what is left of 40. Example: a
        // document holding 12 pages gives maxSelectedNum 28 and defaultNum 40. The wheel is hidden
        // so the type cannot change mid-edit.
        if (selectPosition != -1) {
            if (addPictureState) {
                maxSelectedNum = 40 - addPictureSize;
                defaultNum = 40;
            } else {
                maxSelectedNum = 1;
                defaultNum = 1;
            }
            wheelRycView.setVisibility(View.GONE);
        }

        OnMigrateAndUpGradleDataManager.getInstance().start(null);
        // For types 1 and 2 opened with a bundle this is a second report, chained from the first
        // through fatherNode.
        setFileTypeStatistics();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Types 100008 and 14 take a single camera photo: the gallery button, wheel and mode
        // toggles are hidden, and the type label is INVISIBLE so it keeps its layout space.
        if (fileType == 100008 || fileType == 14) {
            maxSelectedNum = 1;
            defaultNum = 1;
            tvPicture.setVisibility(View.GONE);
            wheelRycView.setVisibility(View.GONE);
            llSingleOrMultipleLayout.setVisibility(View.GONE);
            tvFileTypeText.setText(FileTypeManager.getFileNameType(fileType));
            tvFileTypeText.setVisibility(View.INVISIBLE);
        } else {
            // In normal mode types 1 and 5 go back to 40 on every resume, undoing the reductions
            // setPictureNum made before the screen was left.
            if (fileType == 1 || fileType == 5) {
                if (selectPosition == -1) {
                    maxSelectedNum = 40;
                    defaultNum = 40;
                    tvFileTypeText.setVisibility(View.GONE);
                }
            }
        }

        if (cameraView == null) {
            return;
        }
        // Restarted on each resume because onStop stops the camera unless the gallery picker was
        // open.
        cameraView.start(); //重新开启相机
        //设置是否开启闪光灯
        setLampState();
        //是否开启裁剪
        setCropState();

        // ID scan applies the subtype's photo count only when nothing is held yet, so returning
        // mid-batch keeps the counts already set.
        if (fileType == 3) {
            //证件扫描
            if (fileItemTableModelList.size() == 0) {
                onClickItem(fileChildType);
            }
        }
        // Finish is offered only in multiple mode with at least one held photo; single mode
        // forwards each shot by itself.
        if (fileItemTableModelList.size() > 0 && !shotFlag) {
            tvFinish.setVisibility(View.VISIBLE);
        } else {
            tvFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        setImmersionBar();
        // Posting delays the popup until tvPicture is attached, since the popup is anchored to it;
        // its width argument is one sixth of the screen.
        tvPicture.post(new Runnable() {
            @Override
            public void run() {
                NewestPhotoPopupwindow popupwindow = new NewestPhotoPopupwindow(CameraActivity.this, DisplayUtil.getScreenWidth(CameraActivity.this) / 6);
                popupwindow.setOnNewestPhotoClickListener(new NewestPhotoPopupwindow.NewestPhotoClickListener() {
                    @Override
                    public void onClick(List<? extends GetImgUtils.ImgBean> imgPathList) {
                        // A tapped recent photo skips the picker and goes through getPicture
                        // straight to gotoCropActivity.
                        getPicture(imgPathList);
                    }
                });
                popupwindow.show(tvPicture);
            }
        });
        FileCommonUtils.addIgnore(FileCommonUtils.rootFilePath);
        setTitleBarView();
        setSingleOrMultipleView();
        initCameraView();
        initFileTypeAnimation();
        setBottomView();
        // Only normal mode applies the single or multiple rules; replace and add modes keep the
        // caps set in initView.
        if (selectPosition == -1) {
            setShotView();
        }
        // Creates imgAnimation, which initListener attaches its end listener to, so this must have
        // run before initListener.
        initMultipleAnimation();
        initWheelData();
    }

    /**
     * Each wheel entry pairs a label with the fileType it selects; the old-photo repair entry is
     * added only when the "shareOldPhoto" preference is set.
     */
    private void initWheelData() {
        commonModelList.clear();
        commonModelList.add(new CommonModel("文件扫描", 1, true));
        commonModelList.add(new CommonModel("文字识别", 2, false));
        commonModelList.add(new CommonModel("表格识别", 4, false));
        commonModelList.add(new CommonModel("扫描计数", 9, false));
        commonModelList.add(new CommonModel("拍照翻译", 6, false));
        commonModelList.add(new CommonModel("试卷去手写", 7, false));
        if (SpUtil.getBoolean(this, "shareOldPhoto")) {
            commonModelList.add(new CommonModel("老照片修复", 8, false));
        }
        wheelRycView.setList(commonModelList);
        // Scrolls to the entry for the current fileType, which also fires the change listener
        // once.
        wheelRycView.startSmoothScroll(FileManageUtil.getWheelPosition(fileType));
        wheelRycView.setOnPositionChangeListener(new CameraWheelRycView.PositionChangeListener() {
            @Override
            public void change(int position, CommonModel bean) {
                tvFinish.setVisibility(View.GONE);
                // Positions 0 and 1 are file scan and text recognition, the only entries that
                // offer single or multiple mode; this relies on the order of the list built above.
                if (position == 0 || position == 1) {
                    llSingleOrMultipleLayout.setVisibility(View.VISIBLE);
                } else {
                    llSingleOrMultipleLayout.setVisibility(View.GONE);
                }
                if (lastWheelPosition != -1) {
                    //获取系统震动服务
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);//震动70毫秒
                    vib.vibrate(70);
                }
                lastWheelPosition = position;

                // Switching mode discards photos taken under the previous mode, and Finish was
                // hidden above to match.
                if (fileItemTableModelList.size() > 0) {
                    fileItemTableModelList.clear();
                }

                fileType = bean.fileType;
                // The cap is recomputed for the new type and current single or multiple choice,
                // and becomes the batch cap too.
                maxSelectedNum = FileManageUtil.setChildCameraImageMaxNum(fileType, shotFlag);
                defaultNum = maxSelectedNum;
            }
        });
    }

    private void setImmersionBar() {
        // The toolbar is padded below a transparent status bar with light icons; the navigation
        // bar is black.
        ImmersionBar.with(this).titleBar(mToolbar, true)
                .transparentBar()
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.black)
                .fullScreen(false)
                .init();
    }


    @Override
    public void initListener() {
        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the overridden finish(), which may clear a count type or ask for
                // confirmation instead of closing.
                finish();
            }
        });

        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flash, applies and persists it, and closes any guide overlay still
                // showing.
                lampFlag = !lampFlag;
                setLampState();
                certificatesView.setVisibility(View.GONE);
                setGoneFileScanAnimationView();
            }
        });

        tvCropText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the persisted auto-crop flag, then redraws the crop icon from it.
                FufeiCommonDataUtil.setIsAutoCrop(CameraActivity.this, !FufeiCommonDataUtil.isAutoCrop(CameraActivity.this));
                setCropState();
                certificatesView.setVisibility(View.GONE);
                setGoneFileScanAnimationView();
            }
        });

        imgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The thumbnail has finished flying in, so it is hidden and the Finish count
            // refreshed.
            @Override
            public void onAnimationEnd(Animation animation) {
                //当动画结束时加载背景
                loadMultipleImage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tvSingleModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGoneFileScanAnimationView();
                // Going to single mode drops held photos, because in single mode each camera shot
                // is forwarded on its own.
                if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                    fileItemTableModelList.clear();
                    tvFinish.setVisibility(View.GONE);
                }
                shotFlag = true;
                setShotView();
                certificatesView.setVisibility(View.GONE);
                SpUtil.saveBoolean(CameraActivity.this, "select_single_or_more_flag", shotFlag);
            }
        });

        tvMultipleModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGoneFileScanAnimationView();
                // Multiple mode keeps held photos; setShotView works out how many more may be
                // taken.
                shotFlag = false;
                setShotView();
                certificatesView.setVisibility(View.GONE);
                SpUtil.saveBoolean(CameraActivity.this, "select_single_or_more_flag", shotFlag);
            }
        });

        tvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理动态权限的申请
                requestStoragePermiss();
            }
        });

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraView == null) {
                    return;
                }

                // When the camera is closed the first tap only restarts it and takes no photo.
                if (!cameraView.isCameraOpened()) {
                    cameraView.start();
                    return;
                }

                // The batch is full; nothing is taken until the held photos are sent on.
                if (fileItemTableModelList.size() == defaultNum) {
                    ToastUtil.toast(getResources().getString(R.string.str_max_tips));
                    return;
                } else if (fileType == 9 && TextUtils.isEmpty(countTypeTitle)) {
                    if (countCameraView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    StartActivityUtil.startActivity(CameraActivity.this, CountTypeActivity.class, fatherNode);
                    return;
                }

                setGoneFileScanAnimationView();
                // isPicture must be false before setShotView so single mode caps the capture at
                // one; setPictureNum then adjusts for held photos and for replace or add mode.
                // Example: multiple mode, cap 40, 3 held gives 37.
                isPicture = false;
                certificatesView.setVisibility(View.GONE);
                setShotView();
                setPictureNum();
                cameraView.takePicture();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCropActivity();
            }
        });

        certificatesView.setClickListener(new CertificatesView.ClickListener() {
            @Override
            public void onClickOK() {
                certificatesView.setVisibility(View.GONE);
            }
        });

        fileScanAnimationView.setListener(new FileScanAnimationView.ClickListener() {
            // The demo image from the scan guide is saved as a single shot, and with the cap at 1
            // it is forwarded at once.
            @Override
            public void onClickDemo(Bitmap bitmap) {
                setGoneFileScanAnimationView();
                maxSelectedNum = 1;
                onSavePhoto(bitmap);
            }
        });

        countCameraView.setListener(new CountCameraView.PositionClickListener() {
            @Override
            public void onClickBt() {
                StartActivityUtil.startActivity(CameraActivity.this, CountTypeActivity.class, fatherNode);
                countCameraView.setVisibility(View.GONE);
            }
        });
    }

    private void requestStoragePermiss() {
        RequestPermissionDialogUtils requestPermissionDialogUtils = RequestPermissionDialogUtils.INSTANCE;
        // Only a granted permission leads on to the picker; this listener handles no other
        // outcome.
        requestPermissionDialogUtils.requestStoragePermission(this, new RequestPermissionDialogUtils.OnResultListener() {
            @Override
            public void onSuccess() {
                getPermissionSuccess();
            }
        });
    }

    private void setGoneFileScanAnimationView() {
        fileScanAnimationView.setVisibility(View.GONE);
    }

    /**
     * In normal mode the remaining count is the cap minus held photos, left as it is when none are
     * held. In add mode the existing document counts too: 40 - (12 + 3) = 25. Replace mode always
     * allows one.
     */
    private void setPictureNum() {
        if (selectPosition == -1) {
            if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                maxSelectedNum = defaultNum - fileItemTableModelList.size();
            }
        } else {
            if (addPictureState) {
                maxSelectedNum = defaultNum - (addPictureSize + fileItemTableModelList.size());
            } else {
                maxSelectedNum = 1;
            }
        }
    }

    private void getPermissionSuccess() {
        // Same guards as the shutter: a full batch, or count mode without a chosen type.
        if (fileItemTableModelList.size() == defaultNum) {
            ToastUtil.toast(getResources().getString(R.string.str_max_tips));
            return;
        } else if (fileType == 9 && TextUtils.isEmpty(countTypeTitle)) {
            if (countCameraView.getVisibility() == View.VISIBLE) {
                return;
            }
            StartActivityUtil.startActivity(CameraActivity.this, CountTypeActivity.class, fatherNode);

            return;
        }
        setGoneFileScanAnimationView();

        // Single mode limits camera shots only, so in normal mode gallery picks get the full limit
        // of 40 for file scan and 10 for text recognition.
        if (shotFlag) {
            if (selectPosition == -1) {
                if (fileType == 1) {
                    maxSelectedNum = 40;
                } else if (fileType == 2) {
                    maxSelectedNum = 10;
                }
            }
        }
        certificatesView.setVisibility(View.GONE);
        // Keeps the camera open while the picker covers this screen.
        isCameraClose = true;
        // Marks a gallery pick so setShotView does not cap it at one in single mode.
        isPicture = true;
        setShotView();
        setPictureNum();
        Intent intent = new Intent(this, SelectedPictureActivity.class);
        // 设置最大张数
        intent.putExtra("maxSelectedCount", maxSelectedNum);
        // 是否展示图片编辑【自动裁切】开关按钮
        intent.putExtra("SHOWAUTOCROP", false);
        // 强制选择的张数，证件扫描为2张，其余为0
        intent.putExtra("forceSelectedCount", fileType == 3 ? 2 : 0);

        // The chosen paths come back in onActivityResult.
        startActivityForResult(intent, 888);
    }

    private void setTitleBarView() {
        // Starting labels and icons only; setLampState and setCropState in onResume replace them
        // with the saved state.
        tvLeftText.setText(getResources().getString(R.string.str_cancel));
        tvLeftText.setTextColor(getResources().getColor(R.color.white));

        tvRightText.setText(getResources().getString(R.string.str_close));
        tvRightText.setTextColor(getResources().getColor(R.color.white));

        UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_camera_lamp_close);

        tvCropText.setText(getResources().getString(R.string.str_crop));
        tvCropText.setTextColor(getResources().getColor(R.color.white));

        UiUtils.setLeftImg(this, tvCropText, R.mipmap.ic_camera_crop_open);
    }

    private void setSingleOrMultipleView() {
        // Replace and add modes hide the type row and the mode toggles, as both stay fixed for
        // that edit.
        if (selectPosition != -1) {
            llFileTypeLayout.setVisibility(View.INVISIBLE);
            llSingleOrMultipleLayout.setVisibility(View.GONE);
            return;
        }


        // The type row is shown only for ID scan and types 10 and 11.
        if (fileType == 3 || fileType == 11 || fileType == 10) {
            llFileTypeLayout.setVisibility(View.VISIBLE);
        } else {
            llFileTypeLayout.setVisibility(View.GONE);
        }
    }

    private void initCameraView() {
        cameraView.setActivity(this, this);
        customCameraPermission.initView(cameraView);
        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                // Decodes the captured bytes and rotates the image by the degree Utils reads from
                // the same data.
                Bitmap oldBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int naturalOrientation = Utils.getNaturalOrientation(data);
                mBitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(oldBitmap, naturalOrientation);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fly-in thumbnail is used only when more than one photo is allowed;
                        // with a cap of 1 onSavePhoto forwards the shot at once.
                        if (maxSelectedNum > 1) {
                            // 设置图片
                            ivMultipleAnimation.setVisibility(View.VISIBLE);
                            ivMultipleAnimation.setImageBitmap(mBitmap);
                            ivMultipleAnimation.clearAnimation();
                            ivMultipleAnimation.startAnimation(imgAnimation);
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.startRepeating();
                    }
                });
                // The shot is kept for its own save, as the next shot replaces mBitmap.
                final Bitmap bitmap = mBitmap;
                // onSavePhoto runs on MyExecutor, which is why its view updates go through
                // runOnUiThread.
                MyExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        onSavePhoto(bitmap);
                    }
                });
            }
        });
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap
     */
    private void onSavePhoto(final Bitmap bitmap) {
        // Does nothing for a null bitmap.
        if (bitmap == null) {
            return;
        }
        FileItemTableModel item;
        index++;
        // The image goes into a newly created folder under the root image path, under a generated
        // file name.
        String folderName = FileCommonUtils.createImagePathGetFileName(true);
        String imagePath = FileCommonUtils.getRootImagePath(true) + folderName + "/" + FileCommonUtils.getFileName(-1);
        BitmapUtil.saveImageToGallery(this, bitmap, imagePath);

        // Type 100008 returns only the saved path to its caller, with result code 999888, and
        // closes without building a list item.
        if(fileType == 100008){
            Intent intent = new Intent();
            intent.putExtra("data", imagePath);
            setResult(999888, intent);
            finish();
            return;
        }


        // File scan, text recognition, table and test paper photos are also uploaded; the upload
        // result is only logged and nothing here waits for it.
        if (fileType == 1 || fileType == 2 || fileType == 4 || fileType == 7) {
            upLoadFileApi(imagePath);
        }
        item = new FileItemTableModel(null, imagePath, imagePath, null);
        item.setResultPath(imagePath);
        item.setFolderName("" + (System.currentTimeMillis() + index));
        // Filter preset: types 1 and 5 get 5, type 7 gets 2, all other types 0. onActivityResult
        // and getPicture apply the same mapping.
        if (fileType != 1 && fileType != 5) {
            if (fileType == 7) {
                item.getExtensionFieldBean().setFilterSelectedPos(2);
            } else {
                item.getExtensionFieldBean().setFilterSelectedPos(0);
            }
        } else {
            item.getExtensionFieldBean().setFilterSelectedPos(5);
        }

        // Counted so gotoCropActivity can tell the editor how many pages were added.
        if (addPictureState) {
            addPictureCount++;
        }

        fileItemTableModelList.add(item);
        // In ID scan this updates the frame for the next side, or hides it once the batch is full.
        setCertificatesBackView();
        // maxSelectedNum is the number still allowed, so 1 means this shot ends the batch and is
        // forwarded at once.
        if (maxSelectedNum == 1) {
            gotoCropActivity();
        } else {
            // The thumbnail may land before the save ends; Finish then counts this shot here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ivMultipleAnimation.getVisibility() != View.VISIBLE) {
                        loadMultipleImage();
                    }
                }
            });
        }
    }

    /**
     * The signature is the MD5 of the client id, the file's MD5 and mCode joined in that order; it
     * goes as the "sign" part beside the client id as "soft" and the file.
     */
    private void upLoadFileApi(String imagePath) {
        String client_id = AppKitUtil.getAppMetaData(mContext, "SOFT")+"aaa";
        String mCode = "YOUR_SIGN_SECRET";
        File fileUri = new File(imagePath);
        String signStr = client_id+MD5ToolsUtil.getFileMD5(fileUri)+mCode;
        String sign = MD5ToolsUtil.getMD5(signStr);
        Map<String, RequestBody> parameter = new HashMap<>();
        // A null media type sends the value as a plain part with no content type.
        RequestBody signBody = RequestBody.create(null, sign);
        parameter.put("sign", signBody);
        RequestBody softBody = RequestBody.create(null, client_id);
        parameter.put("soft", softBody);
        Cb_NetApi.upLoadFile(okHttpApi, parameter, fileUri, new NetWorkListener<BaseBean<UpLoadFileBean>>() {
            @Override
            public void onSucc(BaseBean<UpLoadFileBean> baseBean) {
                Log.e("upLoadFileApi", "上传成功");
            }

            @Override
            public void onNetError(Throwable throwable) {
                Log.e("upLoadFileApi", "上传失败");
            }

            @Override
            public void onFail(BaseBean<UpLoadFileBean> baseBean) {
                Log.e("upLoadFileApi", "上传失败");
            }
        });
    }

    /**
     * 去到裁剪和滤镜的界面
     */
    private void gotoCropActivity() {
        // Crop-replace mode posts only the first held photo with the target position over the
        // event bus and closes; isFinish skips the confirmation dialog.
        if (cropReplaceState) {
            EventEditBean eventEditBean = new EventEditBean();
            eventEditBean.setPosition(selectPosition);
            eventEditBean.setFileItemTableModel(fileItemTableModelList.get(0));
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_CROP_OR_REPLACE_PICTURE, eventEditBean);
            isFinish = true;
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        // The whole held list goes to the next screen as one serializable extra.
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        bundle.putInt("file_Type", fileType);
        bundle.putInt("fileType_child", fileChildType);
        // The position plus either the add flag with its count or the replace flag tells the
        // editor how to merge the photos.
        if (selectPosition != -1) {
            bundle.putInt(Constant.SELECTED_PICTURE_POSITION, selectPosition);
            if (addPictureState) {
                bundle.putBoolean(Constant.ADD_PICTURE_STATE, true);
                bundle.putInt(Constant.ADD_PICTURE_COUNT, addPictureCount);
            } else {
                bundle.putBoolean(Constant.SELECTED_PICTURE_REPLACE_STATE, true);
            }
        }

        // Count, area and article types have their own screens with an extra derived from the
        // child type; every other type goes to the crop screen.
        if (fileType == 9) {
            bundle.putInt("fileScanCountPosition", DateUtil.getScanCountType(fileChildType));
            StartActivityUtil.startActivity(this, PhotoCountActivity.class, bundle, fatherNode);
        } else if (fileType == 10) {
            StartActivityUtil.startActivity(this, PhotoAreaActivity.class, bundle, fatherNode);
        } else if (fileType == 11) {
            bundle.putString("fileScanCountPosition", DateUtil.getArticleText(fileChildType));
            StartActivityUtil.startActivity(this, PhotoArticleActivity.class, bundle, fatherNode);
        } else {
            StartActivityUtil.startActivity(this, PhotoCropActivity.class, bundle, fatherNode);
        }

        // The list is cleared so the next shots start a new batch; the Finish button is hidden
        // unless the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileItemTableModelList.clear();

                if (isFinishing() || tvFinish == null) {
                    return;
                }

                if (tvFinish.getVisibility() == View.VISIBLE) {
                    tvFinish.setVisibility(View.GONE);
                }
            }
        });

        // Replace mode, add mode and type 14 close the camera after one handoff; other modes stay
        // open for another batch.
        if (selectPosition != -1 || addPictureState || fileType == 14) {
            isFinish = true;
            finish();
        }
    }

    private void setBottomView() {
        //设置底部显示文字
        tvFileTypeText.setText(FileTypeManager.getFileNameType(fileType));
        // Shows the type's tip text if it has one.
        showCameraTextTips();
    }

    private void showCameraTextTips() {
        // A non-empty tip is shown for 2 seconds, and the hide step is skipped when the activity
        // is already finishing.
        if (!TextUtils.isEmpty(FileManageUtil.setCameraTextTips(this, fileType))) {
            cameraTextTips.setText(FileManageUtil.setCameraTextTips(this, fileType));
            cameraTextTips.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    cameraTextTips.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * Sets up the guides for the current type. Most guides show only once, tracked by a saved
     * preference flag per type; later visits show the short tip instead.
     */
    private void initFileTypeAnimation() {
        cameraView.setZZVisibility(true);
        certificatesView.setFileType(this, fileType);
        if (fileType == 1) {   //文件扫描
            cameraTextTips.setVisibility(View.GONE);
            certificatesView.setVisibility(View.GONE);
            // The file scan demo shows in normal mode until "isFirstFileScanView" is set, which
            // happens nowhere in this class.
            if (selectPosition == -1 && !SpUtil.getBoolean(this, "isFirstFileScanView")) {
                fileScanAnimationView.setType(fileType);
                fileScanAnimationView.setVisibility(View.VISIBLE);
            } else {
                fileScanAnimationView.setVisibility(View.GONE);
            }
            defaultNum = maxSelectedNum;
        } else if (fileType == 2) {  //文字识别
            if (!SpUtil.getBoolean(CameraActivity.this, "isFirstTextView")) {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(CameraActivity.this, "isFirstTextView", true);
            } else {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            }
        } else if (fileType == 4) {   //表格类型
            if (!SpUtil.getBoolean(CameraActivity.this, "isFirstExcelView")) {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(CameraActivity.this, "isFirstExcelView", true);
            } else {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            }
        } else if (fileType == 7) {  //试卷
            if (!SpUtil.getBoolean(CameraActivity.this, "isFirstTestPaperView")) {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(CameraActivity.this, "isFirstTestPaperView", true);
            } else {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            }
        } else if (fileType == 8) {  //老照片修复
            if (!SpUtil.getBoolean(CameraActivity.this, "isFirstPhotoRepairView")) {
                certificatesView.setVisibility(View.VISIBLE);
                SpUtil.saveBoolean(CameraActivity.this, "isFirstPhotoRepairView", true);
            } else {
                cameraTextTips.setVisibility(View.VISIBLE);
                certificatesView.setVisibility(View.GONE);
            }
        } else if (fileType == 3) { //证件扫描
            // ID scan passes false to setZZVisibility and hides the wheel, so the type stays
            // fixed.
            cameraView.setZZVisibility(false);
            wheelRycView.setVisibility(View.GONE);
        } else if (fileType == 9) { //扫描计数
            // Count mode shows the type prompt until a count type is known, and always takes one
            // photo.
            countCameraView.setVisibility(TextUtils.isEmpty(countTypeTitle) ? View.VISIBLE : View.GONE);
            maxSelectedNum = 1;
            defaultNum = 1;
        } else if (fileType == 11 || fileType == 10) {
            llSingleOrMultipleLayout.setVisibility(View.GONE);
            cameraView.setZZVisibility(false);
            wheelRycView.setVisibility(View.GONE);
            countCameraView.setVisibility(View.GONE);
            maxSelectedNum = 1;
            defaultNum = 1;
        }
    }

    /**
     * Acts only on file scan and text recognition, highlighting the chosen mode button and setting
     * the remaining count. Example: multiple mode with cap 40 and 5 held gives 35.
     */
    private void setShotView() {
        if (fileType == 1 || fileType == 2) {
            // Single mode caps only camera capture at one; gallery picks keep their limit.
            // Multiple mode computes the remaining count, or resets to the type's limit (40 or 10) when nothing is held.
            if (shotFlag) {
                tvSingleModel.setBackground(getResources().getDrawable(R.drawable.drawable_radius_14));
                tvMultipleModel.setBackground(null);
                if (!isPicture) {//拍照状态下单拍只拍一张
                    maxSelectedNum = 1;
                }
            } else {
                tvMultipleModel.setBackground(getResources().getDrawable(R.drawable.drawable_radius_14));
                tvSingleModel.setBackground(null);
                if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                    maxSelectedNum = defaultNum - fileItemTableModelList.size();
                } else {
                    maxSelectedNum = FileManageUtil.setChildCameraImageMaxNum(fileType, false);
                    defaultNum = maxSelectedNum;
                }
            }
        }
    }

    /**
     * 初始化多拍动画效果
     */
    public void initMultipleAnimation() {
        //设置图片
        FrameLayout.LayoutParams animationLayoutParams = (FrameLayout.LayoutParams) ivMultipleAnimation.getLayoutParams();
        //获取屏幕宽度
        animationLayoutParams.width = DisplayUtil.getScreenWidth(this);
        //按 3:4 的比例设置高度
        animationLayoutParams.height = DisplayUtil.getScreenWidth(this) * 4 / 3;
        ivMultipleAnimation.setLayoutParams(animationLayoutParams);
        //加载动画
        imgAnimation = AnimationUtils.loadAnimation(this, R.anim.image_in);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so later onStop calls stop the camera again.
        isCameraClose = false;
        // A cancelled picker returns no data and changes nothing.
        if (data == null) {
            return;
        }
        List<String> selectPictureList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        // Each picked path becomes an item with the same filter preset rule as camera shots, and
        // the whole pick is forwarded as one batch; an empty pick forwards nothing.
        if (selectPictureList != null && selectPictureList.size() > 0) {
            for (int i = 0; i < selectPictureList.size(); i++) {
                FileItemTableModel item = new FileItemTableModel(null, selectPictureList.get(i), selectPictureList.get(i), null);
                item.setResultPath(selectPictureList.get(i));
                // Adding the loop index keeps folder names distinct within the same millisecond.
                item.setFolderName("" + (System.currentTimeMillis() + i));
                if (fileType != 1 && fileType != 5) {
                    if (fileType == 7) {
                        item.getExtensionFieldBean().setFilterSelectedPos(2);
                    } else {
                        item.getExtensionFieldBean().setFilterSelectedPos(0);
                    }
                } else {
                    item.getExtensionFieldBean().setFilterSelectedPos(5);
                }

                if (addPictureState) {
                    addPictureCount++;
                }
                fileItemTableModelList.add(item);
            }
            gotoCropActivity();
        }
    }

    private void loadMultipleImage() {
        ivMultipleAnimation.setVisibility(View.GONE);
        // In ID scan Finish appears only once the subtype's count is reached, except subtype 304,
        // which can finish at any count; other types always show it.
        if (fileType == 3 && maxSelectedNum != fileItemTableModelList.size() && fileChildType != 304) {
            tvFinish.setVisibility(View.GONE);
        } else {
            tvFinish.setVisibility(View.VISIBLE);
        }
        // The label shows how many photos are currently held.
        String text = String.format(getResources().getString(R.string.str_finish_text), fileItemTableModelList.size());
        tvFinish.setText(text);
    }

    /**
     * 设置是否开启闪光灯
     */
    private void setLampState() {
        // The flag is saved on every call, so toggles survive the next launch.
        if (lampFlag) {
            tvRightText.setText(getResources().getString(R.string.str_close));
            UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_camera_lamp_close);
            cameraView.setFlash(0);
        } else {
            tvRightText.setText(getResources().getString(R.string.str_open));
            UiUtils.setLeftImg(this, tvRightText, R.mipmap.ic_camera_lamp_open);
            cameraView.setFlash(1);
        }
        SpUtil.saveBoolean(CameraActivity.this, "isFlashClose", lampFlag);
    }

    /**
     * 设置是否开启裁剪
     */
    private void setCropState() {
        if (FufeiCommonDataUtil.isAutoCrop(CameraActivity.this)) {
            UiUtils.setLeftImg(this, tvCropText, R.mipmap.ic_camera_crop_open);
        } else {
            UiUtils.setLeftImg(this, tvCropText, R.mipmap.ic_camera_crop_close);
        }
    }

    /**
     * 根据证件子类型设置可拍摄的张数
     *
     * @param type 证件子类型
     */
    public void onClickItem(int type) {
        certificatesTypeLayout.setVisibility(View.VISIBLE);
        maxSelectedNum = 2;
        if (type == 301) {
            maxSelectedNum = 1;
        } else if (type == 304) {
            maxSelectedNum = 10;
        } else if (type == 307) {
            maxSelectedNum = 1;
        } else if (type == 308) {
            maxSelectedNum = 1;
        } else if (type == 309) {
            maxSelectedNum = 1;
        }
        defaultNum = maxSelectedNum;

        certificatesTypeLayout.setFileType(type, true);
    }

    /**
     * 返回显示当前回退数据
     */
    private void setCertificatesBackView() {
        // Only ID scan uses the frame. Once the batch is full the frame is hidden, otherwise it is
        // redrawn for the subtype with false as the second argument.
        if (fileType == 3) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fileItemTableModelList.size() == defaultNum) {
                        certificatesTypeLayout.setVisibility(View.GONE);
                    } else {
                        certificatesTypeLayout.setFileType(fileChildType, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Flash is switched off before the camera is released.
        if (cameraView != null) {
            cameraView.setFlash(0);
            cameraView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraView != null) {
            // Skipped while the gallery picker is open so the preview survives the round trip.
            if (!isCameraClose) {
                cameraView.stop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage mEventMsg) {
        // A count type chosen in CountTypeActivity arrives here on the main thread; setting
        // countTypeTitle lets the shutter and gallery button proceed.
        if (mEventMsg.getAction().equals(Constant.EVENT_COUNT_TYPE_SELECT)) {
            if (mEventMsg.getData() != null) {
                ToolBean data = (ToolBean) mEventMsg.getData();
                countTypeTitle = data.getTitle();
                fileChildType = data.getFileType();
                tvFileTypeText.setText(data.getTitle());
            }
        }
    }


    @Override
    public void finish() {
        // In count mode with a type chosen, back clears the type and shows the prompt again
        // instead of closing. It also sets isFinish, so the next back closes without the dialog.
        if (fileType == 9 && !TextUtils.isEmpty(countTypeTitle)) {
            countTypeTitle = "";
            tvFileTypeText.setText(FileTypeManager.getFileNameType(fileType));
            countCameraView.setVisibility(View.VISIBLE);
            isFinish = true;
            return;
        }

        // Closes directly after a deliberate close or when nothing is held; otherwise the dialog
        // asks first.
        if (isFinish || fileItemTableModelList.size() == 0) {
            if (isFinishCameraPage) {
                // Closes every CameraActivity instance, including earlier ones on the back stack.
                AppManager.getAppManager().finishActivity(CameraActivity.class);
            }
            super.finish();
        } else {
            CommonDialog dialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // Confirming calls finish() again, and with isFinish set it now closes.
                    if (confirm) {
                        isFinish = true;
                        dialog.dismiss();
                        finish();
                    }
                }
            });
            dialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
            dialog.show();
        }
    }

    private void getPicture(List<? extends GetImgUtils.ImgBean> imgPathList) {
        // A null or empty list does nothing; otherwise every recent photo becomes an item, and the
        // batch is forwarded with the same filter preset and add counting as the picker result.
        if (imgPathList != null && imgPathList.size() > 0) {
            for (int i = 0; i < imgPathList.size(); i++) {
                FileItemTableModel item = new FileItemTableModel();
                item.setResultPath(imgPathList.get(i).imgUrl);
                item.setOriginalPath(imgPathList.get(i).imgUrl);
                item.setFolderName("" + (System.currentTimeMillis() + i));
                if (fileType != 1 && fileType != 5) {
                    if (fileType == 7) {
                        item.getExtensionFieldBean().setFilterSelectedPos(2);
                    } else {
                        item.getExtensionFieldBean().setFilterSelectedPos(0);
                    }
                } else {
                    item.getExtensionFieldBean().setFilterSelectedPos(5);
                }

                if (addPictureState) {
                    addPictureCount++;
                }
                fileItemTableModelList.add(item);
            }
            gotoCropActivity();
        }
    }
}
