/*
 * Builds the home tab: a grid of tool tiles, two large scan shortcuts and a short list of the most
 * recent saved documents. Every tile and shortcut passes an integer file type to
 * setItemClickListener, which either opens the image picker (type 5) or goes through
 * onClickItemListener to a camera or chooser screen. The recent list is reloaded from
 * FileOperationController on every resume and on a delete event, and a tap on a row sends the
 * record to the detail screen for its type through itemClickListener. Pictures that come back from
 * the picker are turned into FileItemTableModel entries in fileItemTableModelList and handed to
 * the crop screen. The isClick flag links the VIP icon tap to the later LOGIN_SUCCESS event.
 */
package com.braredor.scan.scanningking.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.CertificatesDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoArticleDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoCountDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.PhotoExcelDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoRepairDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoTranslateActivity;
import com.braredor.scan.scanningking.activity.TestPaperActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.bean.CommonModel;
import com.braredor.scan.scanningking.weight.Constant;
import com.lihang.ShadowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabHomeFragment extends BaseCommonFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFileRecyclerView)
    RecyclerView mFileRecyclerView;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.fl_file_scan)
    FrameLayout flFileScan;
    @BindView(R.id.fl_text_ocr)
    FrameLayout flTextOcr;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Tool grid adapter; it is filled by setBottomValue, so initAdapter must run before it.
     */
    CommonBaseRVAdapter adapter;
    /**
     * Recent-documents adapter; getFileData calls it on each resume, so it has to exist before the
     * first refresh.
     */
    CommonBaseRVAdapter fileAdapter;
    ImmersionBar mImmersionBar;
    List<CommonModel> beanList;
    /**
     * Buffer for one batch of picked pictures: onActivityResult fills it and gotoCropActivity
     * sends it on and then empties it.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();
    /**
     * Set only when the VIP icon is tapped while logged out, so that a later LOGIN_SUCCESS event
     * knows the login came from that tap.
     */
    boolean isClick = false;
    public static int[] searchFileType = new int[]{3, 13};
    /**
     * Holds the slice of at most five records that is shown in the recent list.
     */
    private List<GeneralTableModel> generalTableModelList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initView(ViewGroup view, Bundle savedInstanceState) {
        // fatherNode is the source tag passed with every screen this fragment starts, so it is set
        // here before any click can happen.
        StatisticsManager.INSTANCE.statistics("application", "main");
        fatherNode = "main";
    }

    @Override
    protected void initListener() {
        flFileScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two large shortcuts reuse the tile routing, with type 1 for the file scan
                // and type 2 for text extraction.
                setItemClickListener(1);
            }
        });
        flTextOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemClickListener(2);
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) mActivity).startFilePage();
            }
        });
    }

    @Override
    protected void initData() {
        // Order matters: setBottomValue writes into the adapter created by initAdapter, and
        // fileAdapter has to exist before getFileData runs.
        setImmersionBar();
        initAdapter();
        initFileAdapter();
        setBottomValue();
        initFileData();
    }

    private void initFileData() {
    }

    private void initAdapter() {
        adapter = new CommonBaseRVAdapter<CommonModel>(R.layout.item_tools, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder helper, final CommonModel item) {
                ImageView iv_img = helper.getView(R.id.iv_img);
                ImageView iv_hot = helper.getView(R.id.iv_hot);
                TextView tv_title = helper.getView(R.id.tv_title);
                iv_img.setImageResource(item.getDrawableId());
                tv_title.setText(item.intro);
                // The hot badge appears only on the tile whose title equals this one fixed string,
                // so renaming that title in resources removes the badge.
                iv_hot.setVisibility(item.intro.equals("扫描计数") ? View.VISIBLE : View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tile passes its model's fileType, so its route comes only from the
                        // type number and never from its title.
                        setItemClickListener(item.fileType);
                    }
                });
            }
        };
        ItemDecoration gridItemDecoration = new ItemDecoration(mActivity, 0, 20, 10);
        gridItemDecoration.setDrawBorderLeftAndRight(true);
        gridItemDecoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(gridItemDecoration);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Lays the toolbar under a transparent status bar, with a white navigation bar and no
     * full-screen mode.
     */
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

    @Override
    public void onResume() {
        super.onResume();
        // The VIP icon shows only while VipManager reports the VIP intercept as active, and it is
        // checked again on every resume because login or purchase can change it on other screens.
        if (!VipManager.INSTANCE.isVipIntercept()) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }
        // Reloading on every resume picks up documents that were created or changed on other
        // screens.
        getFileData();
    }

    /**
     * Fills the recent list from the general table: a null or empty result clears the adapter and
     * shows the empty state, and anything else shows the content with at most the first five
     * records. With 12 records, rows 0 to 4 are shown, and with 3 records all 3 are shown.
     */
    private void getFileData() {
        List<GeneralTableModel> generalTableModels = FileOperationController.getInstance().queryGeneralTable();
        if (generalTableModels == null || generalTableModels.size() == 0) {
            fileAdapter.setNewData(new ArrayList<>());
            sclAllDocument.showEmpty();
        } else {
            sclAllDocument.showContent();
        }
        if (generalTableModels != null && generalTableModels.size() > 0) {
            // subList returns a view of the query result and not a copy; Math.min keeps the end
            // index in range when there are fewer than five records.
            generalTableModelList = generalTableModels.subList(0, Math.min(generalTableModels.size(), 5));
            fileAdapter.setNewData(generalTableModelList);
        }
    }

    private void initFileAdapter() {
        fileAdapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.new_item_file_list, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder helper, final GeneralTableModel generalTableModel) {
                ShadowLayout shadowlayout = helper.getView(R.id.ll_container);
                LinearLayout ll_top_layout = helper.getView(R.id.ll_top_layout);
                ImageView imageView = helper.getView(R.id.img);
                View view_line = helper.getView(R.id.view_line);
                LinearLayout ll_bottom_root = helper.getView(R.id.ll_bottom_root);
                // The divider and bottom action row of the shared item layout are hidden, so the
                // home list shows only the top section of each card.
                view_line.setVisibility(View.GONE);
                ll_bottom_root.setVisibility(View.GONE);

                shadowlayout.setCornerRadius(4);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_top_layout.getLayoutParams();
                // setMargins takes pixels, so the card spacing is 20 px on every side whatever the
                // screen density.
                layoutParams.setMargins(20, 20, 20, 20);
                ll_top_layout.setLayoutParams(layoutParams);


                // The cover is chosen in order: an existing cover file is loaded directly. A type
                // 1 record with no cover first rebuilds the cover from its first page, and a type
                // 7 record loads the crop file of its first page. Memory and disk caching are off
                // so that a cover rewritten at the same path is never shown stale.
                if (!TextUtils.isEmpty(generalTableModel.getCoverPic()) && new File(generalTableModel.getCoverPic()).exists()) {
                    Glide.with(mActivity).load(generalTableModel.getCoverPic()).skipMemoryCache(true).error(R.mipmap.ic_all_document_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                } else if (generalTableModel.getFileType() == 1) {
                    // The first page is read with get(0), so the record is expected to hold at
                    // least one page.
                    FileItemTableModel fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
                    if (fileItemTableModel != null) {
                        // Decodes the first page's image for its selected filter and writes it to
                        // the cover path, so the Glide load just below finds a file at that path.
                        Bitmap bm = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos()));
                        FileCommonUtils.saveBitmapToGallery(generalTableModel.getCoverPic(), bm);
                    }
                    Glide.with(mActivity).load(generalTableModel.getCoverPic()).skipMemoryCache(true).error(R.mipmap.ic_all_document_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                } else if (generalTableModel.getFileType() == 7) {
                    FileItemTableModel fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
                    if (fileItemTableModel != null) {
                        // The file name for filter index 2 is used as the crop image, and the
                        // page's filter position is then set to 2 to match what was loaded.
                        String cropPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(2);
                        Glide.with(mActivity).load(cropPath).skipMemoryCache(true).error(R.mipmap.ic_all_document_empty).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                        fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(2);
                    }
                }
                helper.setText(R.id.tv_file_name, generalTableModel.getFileName());
                helper.setText(R.id.tv_file_create_time, XTimeUtil.timeYMDHMinSFigure(generalTableModel.getCreateTime().longValue()));
                // Types 9, 3 and 11 take their label from the child type, and all other types take
                // it from the main type.
                if (generalTableModel.getFileType() == 9 || generalTableModel.getFileType() == 3 || generalTableModel.getFileType() == 11) {
                    helper.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileChildType()));
                } else {
                    helper.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileType()));
                }
                // The page count is put into the format string resource as text.
                helper.setText(R.id.tv_file_count, String.format(getResources().getString(R.string.str_file_num), generalTableModel.getFilePage() + ""));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing but show a toast until the "isFileCopyFinish"
                        // preference is true. After that the storage permission is requested, and
                        // the record opens only in onSuccess.
                        boolean fileCopyFinish = SpUtil.getBoolean(mActivity, "isFileCopyFinish");
                        if (!fileCopyFinish) {
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }
                        RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mContext, new RequestPermissionDialogUtils.OnResultListener() {
                            @Override
                            public void onSuccess() {
                                itemClickListener(generalTableModel);
                            }
                        });
                    }
                });
            }
        };
        // This layout manager turns off vertical scrolling, so the short list of at most five rows
        // plus a footer never scrolls by itself.
        mFileRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ItemDecoration gridItemDecoration = new ItemDecoration(mActivity, 0, 10, 10);
        gridItemDecoration.setDrawBorderLeftAndRight(true);
        gridItemDecoration.setDrawBorderTopAndBottom(true);
        mFileRecyclerView.addItemDecoration(gridItemDecoration);
        // A footer view is added below the records.
        View view = View.inflate(mActivity, R.layout.item_foot, null);
        fileAdapter.addFooterView(view);
        mFileRecyclerView.setAdapter(fileAdapter);
        ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user gets the login dialog and isClick is set, so onReceiveEvent
                // can open the VIP page after login. A logged-in user goes straight to the VIP
                // page.
                if (!VipManager.INSTANCE.isLogin()) {
                    isClick = true;
                    FufeiCommonLoginDialog.Companion.launchActivity(mActivity, fatherNode);
                } else {
                    StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                }
            }
        });
    }

    /**
     * Opens the detail screen for the record's file type and passes the whole record as
     * "filePictureList" along with "from_activity" 1. A file type with no branch here does
     * nothing, so a newly added type needs its own branch.
     */
    private void itemClickListener(GeneralTableModel generalTableModel) {
        Bundle extras = new Bundle();
        extras.putSerializable("filePictureList", generalTableModel);
        extras.putInt("from_activity", 1);
        // Types 1 and 5 share the photo edit screen.
        if (generalTableModel.getFileType() == 1 || generalTableModel.getFileType() == 5) {
            StartActivityUtil.startActivity(mActivity, PhotoEditActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 2) {
            StartActivityUtil.startActivity(mActivity, TextExtractActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 10) {
            StartActivityUtil.startActivity(mActivity, PhotoAreaDetailActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 9) {
            StartActivityUtil.startActivity(mActivity, PhotoCountDetailActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 4) {
            StartActivityUtil.startActivity(mActivity, PhotoExcelDetailActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 8) {
            StartActivityUtil.startActivity(mActivity, PhotoRepairDetailActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 7) {
            extras.putInt("from_activity", 1);
            StartActivityUtil.startActivity(mActivity, TestPaperActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 3) {
            StartActivityUtil.startActivity(mActivity, CertificatesDetailActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 11) {
            StartActivityUtil.startActivity(mActivity, PhotoArticleDetailActivity.class, extras, fatherNode);
        } else if (generalTableModel.getFileType() == 6) {
            StartActivityUtil.startActivity(mActivity, PhotoTranslateActivity.class, extras, fatherNode);
        }
    }

    /**
     * Builds the tool tiles in display order, each carrying the type number that
     * setItemClickListener routes on. The repair tile (type 8) is added only when the
     * "shareOldPhoto" preference is true, and the last tile, type 0, opens the tool page.
     */
    private void setBottomValue() {
        beanList = new ArrayList<>();
        //扫描
        beanList.add(new CommonModel(getString(R.string.str_file_photo_count), R.mipmap.ic_scan_three, 9));
        beanList.add(new CommonModel(getString(R.string.str_file_photo_certificates), R.mipmap.ic_scan_two, 3));
        beanList.add(new CommonModel(getString(R.string.str_file_photo_excel), R.mipmap.ic_ocr_three, 4));
        beanList.add(new CommonModel(getString(R.string.str_file_photo_pdf), R.mipmap.ic_scan_five, 5));
        boolean shareOldPhoto = SpUtil.getBoolean(mActivity, "shareOldPhoto");
        if (shareOldPhoto) {
            beanList.add(new CommonModel(getString(R.string.str_file_photo_repair), R.mipmap.ic_repair_one, 8));
        }
        beanList.add(new CommonModel(getString(R.string.str_file_photo_test_paper), R.mipmap.ic_scan_six, 7));
        beanList.add(new CommonModel(getString(R.string.str_file_photo_translate), R.mipmap.ic_scan_four, 6));
        //全部
        beanList.add(new CommonModel(getString(R.string.str_all), R.mipmap.ic_home_all, 0));
        if (beanList.size() > 0) {
            adapter.setNewData(beanList);
        }
    }

    /**
     * Type 5 needs storage permission before the picker opens. That picker allows up to 40 images,
     * turns auto-crop off and uses request code 888. All other types go to onClickItemListener
     * without a permission check.
     */
    private void setItemClickListener(int fileType) {
        if (fileType == 5) {
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission((AppCompatActivity) mActivity, new RequestPermissionDialogUtils.OnResultListener() {
                @Override
                public void onSuccess() {
                    StatisticsManager.INSTANCE.statistics("main", "image_to_pdf");
                    Intent intent = new Intent(mActivity, SelectedPictureActivity.class);
                    intent.putExtra("maxSelectedCount", 40);
                    intent.putExtra("forceSelectedCount", 0);
                    intent.putExtra("SHOWAUTOCROP", false);
                    startActivityForResult(intent, 888);
                }
            });
        } else {
            onClickItemListener(fileType);
        }
    }

    private void onClickItemListener(int fileType) {
        // The default limit of 1 picture stays for types that do not set their own, such as 4, 6,
        // 7, 8 and 10.
        Bundle extras = new Bundle();
        extras.putInt("maxSelectPictureNum", 1);
        switch (fileType) {
            case 0://工具
                ((MainActivity) mActivity).startToolPage();
                break;
            case 1://扫描
                extras.putInt("file_Type", 1);
                // Type 1 raises the limit to 40 pictures and type 2 to 10.
                extras.putInt("maxSelectPictureNum", 40);//扫描默认是40张，文档识别OCR默认是10张
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;
            case 2://文章提取
                extras.putInt("file_Type", 2);
                extras.putInt("maxSelectPictureNum", 10);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;
            case 3:
                // Types 3 and 11 open a chooser screen first, without the bundle, so the camera is
                // not started from here for them.
                StartActivityUtil.startActivity(mActivity, ChooseCertificateTypeActivity.class, fatherNode);
                break;
            case 4://图片转EXCEL
                extras.putInt("file_Type", 4);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;

            case 5://图片转PDF
                // This branch opens the picker without a permission request or the auto-crop flag.
                // setItemClickListener handles type 5 before it can get here.
                Intent intent = new Intent(mActivity, SelectedPictureActivity.class);
                intent.putExtra("maxSelectedCount", 40);
                intent.putExtra("forceSelectedCount", 0);
                startActivityForResult(intent, 888);
                break;
            case 6://图片翻译
                extras.putInt("file_Type", 6);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;
            case 7:
                extras.putInt("file_Type", 7);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;
            case 8: //旧照片修复
                extras.putInt("file_Type", 8);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;

            case 9:
                extras.putInt("file_Type", 9);
                extras.putInt("maxSelectPictureNum", 1);//扫描规定一次只是一张
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;
            case 10:
                extras.putInt("file_Type", 10);
                StartActivityUtil.startActivity(mActivity, CameraActivity.class, extras, fatherNode);
                break;
            case 11:
                extras.putInt("file_Type", 11);
                StartActivityUtil.startActivity(mActivity, ChooseImageClassifyTypeActivity.class, fatherNode);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        ArrayList<String> selectPictureList = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (selectPictureList != null && selectPictureList.size() > 0) {
            for (int i = 0; i < selectPictureList.size(); i++) {
                // Each picked path becomes a page whose result and original path are the same
                // file, with filter position 5.
                FileItemTableModel fileItemTableModel = new FileItemTableModel();
                fileItemTableModel.setResultPath(selectPictureList.get(i));
                fileItemTableModel.setOriginalPath(selectPictureList.get(i));
                // Adding the index to the current time makes the folder names unique within one
                // batch; if the clock reads 1000, three pictures get 1000, 1001 and 1002.
                fileItemTableModel.setFolderName((System.currentTimeMillis() + i) + "");
                fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(5);
                fileItemTableModelList.add(fileItemTableModel);
            }
            //跳到裁剪页面
            gotoCropActivity();
        }
    }

    /**
     * Passes the batch to the crop screen with file type 5 and the source tag "image_to_pdf", then
     * empties the buffer so the next pick starts with no leftover pages. The clear has to come
     * after the launch call.
     */
    private void gotoCropActivity() {
        Bundle extras = new Bundle();
        extras.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
        extras.putInt("file_Type", 5);
        StartActivityUtil.startActivity(mActivity, PhotoCropActivity.class, extras, "image_to_pdf");
        // The list is never null because it is set at declaration, so this check only skips the
        // clear when the list is already empty.
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            fileItemTableModelList.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> message) {
        // Only LOGIN_SUCCESS is handled; other codes fall through with no action.
        switch (message.getCode()) {
            case LOGIN_SUCCESS:
                // The flag is consumed so later login events do not open the VIP page again.
                if (isClick) {
                    isClick = false;
                    // A user who is already VIP after login is not sent to the purchase page.
                    if (!VipManager.INSTANCE.isVip()) {
                        StartActivityUtil.startActivity(mActivity, UserVipActivity.class, fatherNode);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage message) {
        if (message.getAction().equals(Constant.EVENT_DELETE_FILE_ITEM)) {
            getFileData();
        }
    }
}
