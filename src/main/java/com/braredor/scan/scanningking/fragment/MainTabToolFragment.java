/*
 * Shows a sectioned list of scan, OCR, PDF, repair and small tools, and opens the matching screen
 * when a row is tapped. initData sets the fatherNode source tag, builds the rows and attaches the
 * adapter, whose taps come back to onClickItem. Each tap first asks for storage permission and
 * then routes on the row's file type. The image-to-PDF tool opens a picture picker for a result,
 * and onActivityResult turns the picked paths into models and hands them to the crop screen. A top
 * banner is shown only while VIP interception is on, and it leads to login or to the VIP page.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.scan.scanningking.activity.CountTypeActivity;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.ui.pdf.PDFChooseImageActivity;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.adapter.ToolAdapter;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainTabToolFragment extends BaseCommonFragment implements ToolAdapter.onItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds header rows and tool rows together, in display order; it is rebuilt each time initData
     * runs.
     */
    List<ToolBean> beanList;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_tool;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        setImmersionBar();
        StatisticsManager.INSTANCE.statistics("application", "tools");
        // Set before any row can be tapped, because every launch below passes fatherNode as its
        // source tag, except the ID-photo and ruler/protractor branches.
        fatherNode = "tools";
        setInitDataList();
        // setInitDataList always adds header rows, so the list is never empty here.
        if (beanList != null && beanList.size() > 0){
            initAdapter();
        }
    }

    private void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(mToolbar, false)
                .transparentBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .fullScreen(false)
                .init();
    }

    private void initAdapter() {
        ItemDecoration itemDecoration = new ItemDecoration(getActivity(), 0, 12, 12);
        itemDecoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        ToolAdapter adapter = new ToolAdapter(beanList);
        // Taps on tool rows are reported back to this fragment's onClickItem.
        adapter.setItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void setInitDataList() {
        beanList = new ArrayList<>();
        // Header rows take only a title. Tool rows add an icon and the file type that
        // onClickItem switches on. List order is display order.
        beanList.add(new ToolBean(true, getString(R.string.str_scan_tool)));
        beanList.add(new ToolBean(false, getString(R.string.str_file_scan), R.mipmap.ic_tab_home_file_scan, 1));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_certificates), R.mipmap.ic_tab_home_photo_certificates, 3));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_count), R.mipmap.ic_tab_tool_photo_count, 9));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_translate), R.mipmap.ic_tab_home_photo_translate, 6));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_pdf), R.mipmap.ic_tab_tool_photo_pdf, 5));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_test_paper), R.mipmap.ic_tab_home_photo_test_paper, 7));
        beanList.add(new ToolBean(true, getString(R.string.str_ocr_tool)));
        beanList.add(new ToolBean(false, getString(R.string.str_file_txt_ocr), R.mipmap.ic_tab_tool_txt_ocr, 2));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_article), R.mipmap.ic_tab_home_photo_article, 11));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_excel), R.mipmap.ic_tab_home_photo_excel, 4));
        beanList.add(new ToolBean(false, getString(R.string.str_file_photo_area), R.mipmap.ic_tab_tool_photo_area, 10));
        beanList.add(new ToolBean(true, getString(R.string.str_pdf_tool)));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_extract_picture), R.mipmap.ic_pdf_extract_picture, 100001));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_long_picture), R.mipmap.ic_pdf_image, 100002));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_merge), R.mipmap.ic_pdf_merge, 100003));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_page_adjustment), R.mipmap.ic_pdf_page_adjustment, 100004));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_slimming), R.mipmap.ic_pdf_slimming, 100005));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_encryption), R.mipmap.ic_pdf_encryption, 100006));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_add_water_mark), R.mipmap.ic_pdf_add_water_mark, 100007));
        beanList.add(new ToolBean(false, getString(R.string.str_pdf_sign), R.mipmap.ic_pdf_sign, 100008));
        beanList.add(new ToolBean(true, getString(R.string.str_repair_tool)));
        // The photo-repair row appears only when the stored "shareOldPhoto" flag reads true. If
        // this row and the ID-photo row are both skipped, the repair header still shows, with no
        // rows under it.
        if (SpUtil.getBoolean(mActivity, "shareOldPhoto")){
            beanList.add(new ToolBean(false, getString(R.string.str_file_photo_repair), R.mipmap.ic_tab_home_photo_restoration, 8));
        }
        // For one channel value read from the app meta-data, the ID-photo row (type 13) is left
        // out; every other channel gets it.
        String umengChannel = AppKitUtil.getAppMetaData(mActivity, "UMENG_CHANNEL");
        if (!umengChannel.equals("hw-sk2")) {
            beanList.add(new ToolBean(false, getString(R.string.str_file_photo_id), R.mipmap.ic_tab_tool_certificates, 13));
        }
        beanList.add(new ToolBean(true, getString(R.string.str_file_photo_tool)));
        // Small tools use codes 20001 to 20005 and PDF tools use 100001 to 100008. onClickItem
        // matches these exact numbers, so any new code must be added there as well.
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_ruler), R.mipmap.ic_small_tool_ruler, 20001));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_protractor), R.mipmap.ic_small_tool_protractor, 20002));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_compass), R.mipmap.ic_small_tool_compass, 20003));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_gradient), R.mipmap.ic_small_tool_gradient, 20004));
        beanList.add(new ToolBean(false, getString(R.string.str_small_tool_flashlight), R.mipmap.ic_small_tool_flashlight, 20005));
    }

    @Override
    protected void initListener() {
        rlTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets the login dialog first; a logged-in user goes
                // straight to the VIP page. Both receive fatherNode as the source tag.
                if (!VipManager.INSTANCE.isLogin()){
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, fatherNode);
                }else {
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the banner follows VIP state changes made on other screens
        // while this tab was hidden.
        if (!VipManager.INSTANCE.isVipIntercept()) {
            rlTopLayout.setVisibility(View.GONE);
        } else {
            rlTopLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickItem(ToolBean item) {
        // A null item is ignored. All routing sits inside onSuccess, so a tool opens only after
        // the permission helper reports success.
        if (item != null) {
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    // The bundle defaults to one picture and carries the row's file type. Only the
                    // camera and PDF-tool branches use it; the camera branch raises the limit for
                    // types 1 and 2.
                    Bundle bundle = new Bundle();
                    bundle.putInt("maxSelectPictureNum", 1);
                    bundle.putInt("file_Type", item.getFileType());
                    // Type 5 skips the bundle and opens the picture picker with up to 40 picks
                    // under request code 888. There is no return here, but nothing follows the if
                    // chain, so control simply leaves onSuccess and the flow resumes in
                    // onActivityResult.
                    if (item.getFileType() == 5) {
                        //PDF
                        Intent intent = new Intent(mActivity, SelectedPictureActivity.class);
                        intent.putExtra("maxSelectedCount", 40);
                        intent.putExtra("forceSelectedCount", 0);
                        startActivityForResult(intent, 888);
                    } else if (item.getFileType() == 3) {
                        //证件照
                        StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class, fatherNode);
                        return;
                    } else if (item.getFileType() == 9) {
                        //计数
                        StartActivityUtil.startActivity(mActivity, CountTypeActivity.class, fatherNode);
                        return;
                    } else if (item.getFileType() == 11) {
                        //文章
                        StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class, fatherNode);
                        return;
                    } else {
                        //PDF工具
                        if (item.getFileType() == 100001 || item.getFileType() == 100002 || item.getFileType() == 100003 || item.getFileType() == 100004
                                || item.getFileType() == 100005 || item.getFileType() == 100006 || item.getFileType() == 100007 || item.getFileType() == 100008) {
                            StartActivityUtil.startActivity(mActivity, PDFChooseImageActivity.class, bundle, fatherNode);
                            return;
                        }
                        if (item.getFileType() == 20001) {
                            //尺子
                            Intent intent = new Intent(mActivity, AngleActivity.class);
                            intent.putExtra("type","rule");
                            startActivity(intent);
                            return;
                        } else if (item.getFileType() == 20002) {
                            //测量角度工具
                            Intent intent = new Intent(mActivity, AngleActivity.class);
                            intent.putExtra("type","angle");
                            startActivity(intent);
                            return;
                        } else if (item.getFileType() == 20003) {
                            //指南针
                            StartActivityUtil.startActivity(mActivity, CompassActivity.class, fatherNode);
                            return;
                        } else if (item.getFileType() == 20004) {
                            //水平仪
                            StartActivityUtil.startActivity(mActivity, LevelsActivity.class, fatherNode);
                            return;
                        } else if (item.getFileType() == 20005) {
                            //手电筒
                            StartActivityUtil.startActivity(mActivity, TorchActivity.class, fatherNode);
                            return;
                        } else if (item.getFileType() == 13) {
                            //证件照更多尺寸
                            StatisticsManager.INSTANCE.statistics(fatherNode, "photo");
                            StartActivityUtil.startActivity(mActivity, MoreSizeActivity.class, "photo");
                            return;
                        }
                        // Worked example: file scan (1) allows 40 pictures and text OCR (2) allows
                        // 10. Types 4, 6, 7, 8 and 10 also reach the camera, but keep the default
                        // of 1.
                        if (item.getFileType() == 1) {
                            bundle.putInt("maxSelectPictureNum", 40);
                        } else if (item.getFileType() == 2) {
                            bundle.putInt("maxSelectPictureNum", 10);
                        }
                        StartActivityUtil.startActivity(mActivity, CameraActivity.class, bundle, fatherNode);
                    }
                }
            });
        }
    }

    /**
     * Collects picked pictures between onActivityResult and gotoCropActivity, and is emptied after
     * each hand-off so the next pick starts fresh.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result can arrive without data, so there is nothing to read.
        if (data == null) {
            return;
        }
        // The request code is not checked: any result that carries the selected-path list is
        // treated as the PDF picture pick.
        List<String> backList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (backList != null && backList.size() > 0) {
            for (int i = 0; i < backList.size(); i++) {
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                fileItemTableModel.setResultPath(backList.get(i));
                // The same path is stored as both result and original, so the crop screen begins
                // from the untouched picture.
                fileItemTableModel.setOriginalPath(backList.get(i));
                // The clock is read again for each item and the index is added. The names
                // therefore rise strictly within one batch: for example, three picks in the same
                // millisecond at time 1000 get folder names 1000, 1001 and 1002.
                fileItemTableModel.setFolderName((System.currentTimeMillis() + i) + "");
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                fileItemTableModelList.add(fileItemTableModel);
            }
            // Cropping starts only when at least one path came back.
            gotoCropActivity();
        }
    }

    private void gotoCropActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        // File type 5 tells the crop screen that these pictures belong to the image-to-PDF flow.
        bundle.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, bundle, fatherNode);
        // The list is cleared only after the launch call, so the bundle built above still referred
        // to the filled list when the screen was started.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModelList.clear();
        }
    }

}
