/*
 * Runs the multi-page scan editor: a ViewPager2 shows one PhotoEditFragment per FileItemTableModel
 * in fileItemTableModelList, and a horizontal RecyclerView offers filter previews for the visible
 * page. initView reads the GeneralTableModel from the intent and lays out the toolbar, bottom bar
 * and tips, initData builds the pager and filter strip, and initListener wires the buttons.
 * Sorting, cropping, replacing, adding and signing open other screens, and EventBus messages
 * handled in onEventMsg write their results back into the page list. fileItemTableModelList,
 * currentPosition and mCurrentFragment are the shared state that almost every handler reads, and
 * deleting, inserting, sorting or replacing the whole list rebuilds the pager through
 * initViewPage. Saving runs the shadow request over all pages, then writes the document and opens
 * the result screen, after which finish() also closes the camera screen.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.camera.BitmapUtils;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.imageSlected.SelectedPictureActivity;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.dialog.DeleteDialog;
import com.braredor.common.dialog.ImgSignDialog;
import com.braredor.common.dialog.LoadGifNewDialog;
import com.braredor.common.dialog.PhotoAddSingDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.ui.pdf.PDFCropActivity;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.ViewPageAdapter;
import com.braredor.scan.scanningking.bean.CommonModel;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.bean.PhotoEditModel;
import com.braredor.scan.scanningking.fragment.PhotoEditFragment;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.utils.ImageShadowRequestUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.weight.Constant;
import com.lihang.ShadowLayout;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoEditActivity extends BaseCommonActivity {
    private String TAG = "PhotoEditActivity";
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    TextView commonRightText;

    @BindView(R.id.ll_page_num_layout)
    LinearLayout llPageNumLayout;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.mViewPager)
    ViewPager2 mViewPager;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;

    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_text_four)
    TextView tvTextFour;
    @BindView(R.id.tv_text_five)
    TextView tvTextFive;
    @BindView(R.id.tv_text_six)
    TextView tvTextSix;
    @BindView(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_user_all_page_layout)
    RelativeLayout rlUserAllPageLayout;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    CommonBaseRVAdapter adapter;

    @BindView(R.id.common_bottom_layout)
    LinearLayout commonBottomLayout;
    @BindView(R.id.ll_ocr_or_save_layout)
    LinearLayout llOcrOrSaveLayout;
    @BindView(R.id.rl_text_ocr_layout)
    RelativeLayout rlTextOcrLayout;
    @BindView(R.id.rl_save_file_layout)
    RelativeLayout rlSaveFileLayout;

    @BindView(R.id.iv_text_vip)
    ImageView ivTextVip;
    @BindView(R.id.iv_save_vip)
    ImageView ivSaveVip;

    @BindView(R.id.tv_filter_finish)
    TextView tvFilterFinish;

    @BindView(R.id.fl_edit_tips_layout)
    FrameLayout flEditTipsLayout;

    @BindView(R.id.sl_slide_tips_layout)
    ShadowLayout slSlideTipsLayout;
    @BindView(R.id.sl_vip_tip_layout)
    public ShadowLayout slVipTipLayout;
    @BindView(R.id.ct_vip)
    CustomTextView ctVip;

    @BindView(R.id.fl_vip_layout)
    ShadowLayout flVipLayout;
    @BindView(R.id.tv_retain_page)
    TextView tvRetainPage;
    @BindView(R.id.tv_upgrade_now)
    TextView tvUpgradeNow;

    /**
     * Holds one fragment per entry of fileItemTableModelList, at the same index. initViewPage
     * clears and refills it, and onPageSelected casts entries back to PhotoEditFragment.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    ViewPageAdapter mAdapter;
    ArrayList<CommonModel> mHeadList;

    private GeneralTableModel generalTableModel;
    /**
     * Set only by the crop-or-replace event, to the page that event has just updated.
     */
    FileItemTableModel fileItemTableModel;
    /**
     * Fragment of the visible page. initViewPage sets it to page 0 and onPageSelected updates it
     * afterwards. The save button and the shadow event read its progressBar directly, so it must
     * be set before either of them runs.
     */
    PhotoEditFragment mCurrentFragment;
    /**
     * Adapter positions of the current and previous filter taps. They are compared after each tap
     * to choose where the strip scrolls.
     */
    int currentFilterPosition;
    int lastFilterPosition;
    int defaultFilterPosition = 2;
    /**
     * Page labels are 1-based while currentPosition is the pager's 0-based index. defaultPosition
     * + position converts one to the other.
     */
    int defaultPosition = 1;
    /**
     * 0-based index of the visible page. onPageSelected keeps it in step with the pager and the
     * arrow buttons move it. Delete, replace, sign, crop and OCR all act on this index.
     */
    int currentPosition = 0;
    /**
     * Driven by the checkbox and true by default. While it is true, a filter tap applies to every
     * page and not only to the visible one.
     */
    boolean isUseAllPage = true;
    int fileType;
    /**
     * The pages being edited. It starts as the list inside generalTableModel, but the OCR, sort
     * and crop paths can assign a different list object; only sort and crop also write that list
     * back into generalTableModel.
     */
    List<FileItemTableModel> fileItemTableModelList;

    /**
     * Backing list of the filter strip. setPhotoFilterData replaces it wholesale for the visible
     * page.
     */
    List<PhotoEditModel> photoEditModelList = new ArrayList<>();
    /**
     * imgFilterPosition value of the highlighted filter item. convertData compares each item
     * against it.
     */
    int selectedFilterPosition = 0;
    /**
     * Counts taps on the tips overlay. The first tap hides the filter tip, and every later tap
     * hides the whole overlay.
     */
    int clickCount = 0;
    /**
     * Set after a successful save. finish() then also closes CameraActivity and posts
     * EVENT_GO_BACK_MAIN, and it asks for no confirmation.
     */
    boolean isSaveSuc;
    int clickType;
    ProgressDialog proDialog;
    /**
     * Read from the bundle. A value of 1 lets finish() close without the exit dialog.
     */
    int fromActivity;
    private boolean isImgSignFlag = false;
    /**
     * Marks that login was started from a VIP prompt. When LOGIN_SUCCESS arrives, this flag makes
     * it open the VIP page instead of resuming the save.
     */
    private boolean isClickFreeVipView = false;
    LoadGifNewDialog loadGifNewDialog;
    private PhotoAddSingDialog dialog;

    ImmersionBar mImmersionBar;

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        if (VipManager.INSTANCE.isVip()) {
            isCanScreenRecording = true;
        } else {
            isCanScreenRecording = false;
        }

        // All input comes in the "bundle" extra. Without that extra, the method returns before the
        // page list is read or any view is set up.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fromActivity = bundle.getInt("from_activity", 0);

        // This list is the one that the pager, the filter strip, the page label and every button
        // index into. Later steps in this method and in initData read its size.
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        fileType = generalTableModel.getFileType();
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(fileType));
        // The toolbar's right action is an inflated layout. initListener attaches the add-page
        // click to commonRightText, so the view must be found here first.
        View toolbarRightIcon = View.inflate(mContext, R.layout.common_right_title, null);
        toolbar.setMenuView(toolbarRightIcon);
        commonRightText = toolbarRightIcon.findViewById(R.id.common_right_text);
        setTopView();
        setBottomView();
        // The label starts at page 1 because the pager has not yet reported any selection.
        setPageNumState(defaultPosition);
        setVipView();
        // ViewPager2 keeps its inner RecyclerView in a private field named mRecyclerView. That
        // field is read by reflection so the overscroll glow can be switched off. Any failure is
        // swallowed, and the default overscroll effect then stays.
        try {
            Field field = mViewPager.getClass().getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(mViewPager);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception e) {
        }
        // Posted so that it runs after layout, when llBottomLayout and llFilterLayout report real
        // sizes. Before layout, getWidth returns 0.
        llFilterLayout.post(new Runnable() {
            @Override
            public void run() {
                // The tips overlay keeps appearing until the "sp_show_edit_crop_tips" flag is
                // saved. Tapping the overlay saves it, and so does every edit button except the
                // sign button.
                if (!SpUtil.getBoolean(mContext, "sp_show_edit_crop_tips")) {
                    flEditTipsLayout.setVisibility(View.VISIBLE);
                    initImmersionBar(true);
                    // The bottom margin lifts the tip to the middle of the bottom bar plus 20dp.
                    // For example, a 180 px bar at density 3 gives 90 + 60 = 150 px.
                    int margin = DisplayUtil.getViewHeight(llBottomLayout) / 2 + DisplayUtil.dip2px(PhotoEditActivity.this, 20);
                    // The horizontal anchor is a sixth of the screen, minus 10dp, times three. At
                    // 1080 px wide and density 3 this gives (180 - 30) * 3 = 450 px. Half the
                    // tip's own width is then subtracted so the tip centres on that point, so a
                    // 200 px wide tip gets a left margin of 350 px.
                    int marginLeft = (DisplayUtil.getScreenWidth(mContext) / 6 - DisplayUtil.dip2px(mContext, 10)) * 3;
                    int leftViewWidth = llFilterLayout.getWidth() / 2;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llFilterLayout.getLayoutParams();
                    params.setMargins(marginLeft - leftViewWidth, 0, 0, margin);
                    llFilterLayout.setLayoutParams(params);
                    // The swipe hint appears only when there is more than one page to swipe
                    // between.
                    if (fileItemTableModelList.size() > 1) {
                        slSlideTipsLayout.setVisibility(View.VISIBLE);
                    } else {
                        slSlideTipsLayout.setVisibility(View.GONE);
                    }
                } else {
                    flEditTipsLayout.setVisibility(View.GONE);
                }
            }
        });

        proDialog = new ProgressDialog(this, 5);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        Drawable drawable = getResources().getDrawable(R.drawable.circular_progress_dialog);
        proDialog.setProgressDrawable(drawable);
        // Runs last because its check reads the size of fileItemTableModelList, which must already
        // be set.
        showVipTipsView();
    }

    /**
     * Switches the system bar colours: color_A7F_000000 while the tips overlay is up, and white
     * once the overlay is dismissed. Each call builds a fresh ImmersionBar.with(this) and applies
     * the whole configuration again through init().
     */
    private void initImmersionBar(boolean isShow) {
        mImmersionBar = ImmersionBar.with(this);
        if (isShow) {
            mImmersionBar.keyboardEnable(false)//解决软键盘与底部输入框冲突问题，默认为false
                    .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                    .fitsSystemWindows(true)
                    .fitsLayoutOverlapEnable(false)
                    .navigationBarColor(R.color.color_A7F_000000)
                    .statusBarColor(R.color.color_A7F_000000)
                    .init();
        } else {
            mImmersionBar.keyboardEnable(false)//解决软键盘与底部输入框冲突问题，默认为false
                    .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                    .fitsSystemWindows(true)
                    .fitsLayoutOverlapEnable(false)
                    .navigationBarColor(R.color.white)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    /**
     * The large VIP prompt appears at most once. The first call that finds "trial_times" set saves
     * "isFileScanVipTips", and the prompt shows only for non-VIP users with more than one page.
     * Every other call hides slVipTipLayout, which also changes which path the save button takes.
     */
    private void showVipTipsView() {
        if (SpUtil.getBoolean(this, "trial_times") && !SpUtil.getBoolean(this, "isFileScanVipTips")) {
            if (!VipManager.INSTANCE.isVip() && fileItemTableModelList.size() > 1) {
                flVipLayout.setVisibility(View.VISIBLE);
            }
            SpUtil.saveBoolean(this, "isFileScanVipTips", true);
        } else {
            slVipTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The order matters. The pager and the filter adapter must exist before setPhotoFilterData
     * runs, because its last UI step fills the strip only when adapter is non-null. An empty page
     * list leaves the strip empty.
     */
    @Override
    public void initData() {
        initViewPage();
        initFilterRecyclerView();
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            setPhotoFilterData(fileItemTableModelList.get(0));
        }
    }

    @Override
    public void initListener() {

        // The overlay is dismissed in two taps. The first tap hides the filter tip and clears the
        // dark backdrop, leaving the slide tip visible; any later tap hides the whole overlay.
        // Each tap saves the flag and restores the white system bars.
        flEditTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                SpUtil.saveBoolean(mContext, "sp_show_edit_crop_tips", true);
                initImmersionBar(false);
                if (clickCount == 1) {
                    llFilterLayout.setVisibility(View.GONE);
                    flEditTipsLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    flEditTipsLayout.setVisibility(View.GONE);
                }
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentPosition follows both swipes and setCurrentItem calls, because the
                // buttons and event handlers read this field rather than the pager.
                currentPosition = position;
                // The selected page's fragment becomes mCurrentFragment, even before its view exists.
                if (fragmentList.get(position) != null) {
                    mCurrentFragment = (PhotoEditFragment) fragmentList.get(position);
                    mCurrentFragment.setImgFilterView(fileItemTableModelList.get(mViewPager.getCurrentItem()));
                }
                // The label converts to 1-based numbering. The filter strip is then rebuilt for
                // the new page, and EVENT_PRELOAD_PICTURE is posted with the new index.
                setPageNumState(defaultPosition + position);
                setPhotoFilterData(fileItemTableModelList.get(position));
                EventEditBean eventBeanPic = new EventEditBean();
                eventBeanPic.setPosition(currentPosition);
                EvenBusUtil.instance().postEventMesage(Constant.EVENT_PRELOAD_PICTURE, eventBeanPic);

            }
        });

        tvTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every edit button except the sign button saves this flag, so using any of them
                // also stops the tips overlay from showing next time.
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                Bundle bundle = new Bundle();
                // Sorting hands PhotoSortActivity the whole GeneralTableModel, not just the page
                // list.
                bundle.putSerializable("filePictureList", generalTableModel);
                StartActivityUtil.startActivity(PhotoEditActivity.this, PhotoSortActivity.class, bundle, fatherNode);

            }
        });
        tvTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                onItemReplace();
            }
        });
        // Filter mode hides both bottom bars and shows the filter strip and the apply-to-all row.
        // tvFilterFinish reverses exactly these four visibility changes.
        tvTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                commonBottomLayout.setVisibility(View.GONE);
                llOcrOrSaveLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                rlUserAllPageLayout.setVisibility(View.VISIBLE);
            }
        });

        tvFilterFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonBottomLayout.setVisibility(View.VISIBLE);
                llOcrOrSaveLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                rlUserAllPageLayout.setVisibility(View.GONE);
            }
        });
        tvTextFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowAddSignDialog();
            }
        });
        tvTextFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                // Confirming removes the visible page and rebuilds the pager, which puts it back
                // on page 0. If only one page is left, the activity closes instead, with isFinish
                // set so that finish() skips its exit dialog. A result other than confirm opens
                // the replace flow for the same page.
                DeleteDialog dialog = new DeleteDialog(PhotoEditActivity.this, new DeleteDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                                if (fileItemTableModelList.size() > 1) {
                                    fileItemTableModelList.remove(currentPosition);
                                    initViewPage();
                                } else {
                                    isFinish = true;
                                    finish();
                                }
                            }
                        } else {
                            onItemReplace();
                        }
                    }
                });
                dialog.show();

            }
        });
        tvTextSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                Bundle bundle = new Bundle();
                // The crop screen receives the whole page list, the index to open at, the
                // crop-state flag and the file type.
                bundle.putSerializable("filePictureList", (Serializable) fileItemTableModelList);
                bundle.putInt(Constant.SELECTED_PICTURE_POSITION, currentPosition);
                bundle.putBoolean(Constant.SELECTED_PICTURE_CROP_STATE, true);
                bundle.putInt("file_Type", fileType);
                StartActivityUtil.startActivity(PhotoEditActivity.this, PhotoCropActivity.class, bundle, fatherNode);
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first page. Otherwise it steps back and moves the pager, and the
                // page callback then sets the label again from defaultPosition + position.
                if (currentPosition <= 0) {
                    currentPosition = 0;
                    return;
                }
                currentPosition--;
                setPageNumState(currentPosition);
                mViewPager.setCurrentItem(currentPosition);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last page. Here the label and the filter strip are updated only by
                // onPageSelected, after setCurrentItem.
                if (currentPosition >= fileItemTableModelList.size() - 1) {
                    currentPosition = fileItemTableModelList.size() - 1;
                    return;
                }
                currentPosition++;
                mViewPager.setCurrentItem(currentPosition);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isUseAllPage = isChecked;
            }
        });
        commonRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages are capped at 40. Once the list reaches that size, adding is refused with
                // a toast before any dialog opens.
                if (fileItemTableModelList.size() >= 40) {
                    ToastUtil.toast(getResources().getString(R.string.str_max_tips));
                    return;
                }
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                // The dialog receives the current index and the page count, and it reports back
                // the insert index the user picked. CameraActivity then opens with
                // ADD_PICTURE_STATE set, that index and the current page count.
                CommonDialogUtil.getInstance().addImagePosition(PhotoEditActivity.this, currentPosition, fileItemTableModelList.size(), new CommonDialogUtil.onItemClickListener() {
                    @Override
                    public void onAddImagePosition(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.ADD_PICTURE_SIZE, fileItemTableModelList.size());
                        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, position);
                        bundle.putBoolean(Constant.ADD_PICTURE_STATE, true);
                        bundle.putInt("file_Type", fileType);
                        StartActivityUtil.startActivity(PhotoEditActivity.this, CameraActivity.class, bundle, fatherNode);
                    }
                });
            }
        });
        rlTextOcrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                // The OCR request starts only from the onVip callback of the VIP gate. Before
                // that, clickType is set to 1.
                VipManager.INSTANCE.setVipOperation(PhotoEditActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        clickType = 1;
                        getTextOcrRequest();
                    }
                });
            }
        });
        rlSaveFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(PhotoEditActivity.this, "sp_show_edit_crop_tips", true);
                // The save button is ignored while the visible page still shows its progress bar.
                // EVENT_IMAGE_SHADOW_PICTURE is what hides that bar.
                if (mCurrentFragment.progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Saving has three paths. If the small VIP tip is visible, only login is needed,
                // and LOGIN_SUCCESS resumes the save. A single page with "isSingleVip" set saves
                // at once. Anything else goes through the VIP gate.
                if (slVipTipLayout.getVisibility() == View.VISIBLE) {
                    if (VipManager.INSTANCE.isLogin()) {
                        setImageShadowRequestHttp();
                    } else {
                        // The login-screen statistic is recorded before the login dialog opens.
                        // isClickFreeVipView stays false here, so a later login resumes the save.
                        StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                        FufeiCommonLoginDialog.Companion.launchActivity(PhotoEditActivity.this, fatherNode);
                    }
                } else {
                    if (fileItemTableModelList != null && fileItemTableModelList.size() == 1 && SpUtil.getBoolean(PhotoEditActivity.this, "isSingleVip")) {
                        setImageShadowRequestHttp();
                    } else {
                        VipManager.INSTANCE.setVipOperation(PhotoEditActivity.this, fatherNode, new VipManager.VipCallBack() {
                            @Override
                            public void onVip() {
                                clickType = 0;
                                setImageShadowRequestHttp();
                            }
                        });
                    }
                }

            }
        });
        ctVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go straight to the VIP page. Others log in first, and
                // isClickFreeVipView makes LOGIN_SUCCESS open the VIP page afterwards.
                if (VipManager.INSTANCE.isLogin()) {
                    StartActivityUtil.startActivity(PhotoEditActivity.this, UserVipActivity.class, fatherNode);
                } else {
                    isClickFreeVipView = true;
                    StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                    FufeiCommonLoginDialog.Companion.launchActivity(PhotoEditActivity.this, fatherNode);
                }
            }
        });
        tvRetainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only the first page. Clearing the subList view removes the other pages
                // from the list itself, so five pages lose indices 1 to 4. The pager is then
                // rebuilt and the prompt hidden. With one page or fewer, nothing happens.
                if (fileItemTableModelList != null && fileItemTableModelList.size() > 1) {
                    fileItemTableModelList.subList(1, fileItemTableModelList.size()).clear();
                    initViewPage();
                    flVipLayout.setVisibility(View.GONE);
                }
            }
        });
        tvUpgradeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as ctVip: direct to the VIP page when logged in, otherwise log in with
                // the VIP-page flag set.
                if (VipManager.INSTANCE.isLogin()) {
                    StartActivityUtil.startActivity(PhotoEditActivity.this, UserVipActivity.class, fatherNode);
                } else {
                    isClickFreeVipView = true;
                    StatisticsManager.INSTANCE.statistics(fatherNode, "function_pay_login");
                    FufeiCommonLoginDialog.Companion.launchActivity(PhotoEditActivity.this, fatherNode);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> messageEvent) {
        // Only LOGIN_SUCCESS is handled. A VIP user loses both prompts. For anyone else, the flow
        // resumes where it began: the VIP page if a prompt started the login, or the save if the
        // small VIP tip is still visible.
        switch (messageEvent.getCode()) {
            case LOGIN_SUCCESS:
                if (VipManager.INSTANCE.isVip()) {
                    slVipTipLayout.setVisibility(View.GONE);
                    flVipLayout.setVisibility(View.GONE);
                } else {
                    if (isClickFreeVipView) {
                        StartActivityUtil.startActivity(PhotoEditActivity.this, UserVipActivity.class, fatherNode);
                    } else {
                        if (slVipTipLayout.getVisibility() == View.VISIBLE) {
                            setImageShadowRequestHttp();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    private void isShowAddSignDialog() {
        // Whether any saved signature files exist decides which dialog opens first.
        List<String> signList = FileCommonUtils.getFileList(FileCommonUtils.getSignPath());
        FileItemTableModel fileItemTableModel = fileItemTableModelList.get(currentPosition);
        // A page whose result folder is still its original folder is first copied to a new folder,
        // named after the current millisecond count, under getRootImagePath(true). resultPath then
        // points at that copy, so signing never writes into the original folder.
        if (fileItemTableModel.getResultPath().equals(fileItemTableModel.getOriginalPath())) {
            long currentTime = System.currentTimeMillis();
            String copyPath = FileCommonUtils.getRootImagePath(true) + currentTime + "/";
            String originalPath = FileCommonUtils.getRootImagePath(false) + fileItemTableModel.getResultPath() + "/";
            FileCommonUtils.copy(originalPath, copyPath);
            fileItemTableModel.setResultPath(currentTime + "");
        }
        // Saved signatures are offered in ImgSignDialog, which can fall through to the sign-type
        // dialog through isShowDialog. With no saved signatures, the sign-type dialog opens
        // directly.
        if (signList.size() > 0) {
            ImgSignDialog dialog = new ImgSignDialog(PhotoEditActivity.this, signList, fileItemTableModel);
            dialog.setListener(new ImgSignDialog.setClickListener() {
                @Override
                public void isShowDialog() {
                    isShowSignTypeDialog();
                }
            });
            dialog.show();
        } else {
            isShowSignTypeDialog();
        }
    }

    /**
     * Builds the sign-type dialog for the current page. Its callback chooses between a handwritten
     * signature and a picture from the album.
     */
    private void isShowSignTypeDialog() {
        PhotoAddSingDialog dialog = new PhotoAddSingDialog(PhotoEditActivity.this, fileItemTableModelList.get(currentPosition));
        dialog.setClickListener(new PhotoAddSingDialog.OnClickListener() {
            @Override
            public void onClick(boolean isHandwrittenSign) {
                if (isHandwrittenSign) {
                    // A handwritten signature opens the camera screen for a result, passing the
                    // values 100008, 0 and 999.
                    RoutingTable.openCameraActivityForResult(PhotoEditActivity.this, 100008, 0, 999);
                } else {
                    //相册
                    Intent intent = new Intent(mContext, SelectedPictureActivity.class);
                    intent.putExtra("maxSelectedCount", 1);
                    intent.putExtra("forceSelectedCount", 0);
                    intent.putExtra("SHOWAUTOCROP", false);
                    // The album picker allows exactly one image and has auto-crop off. Its result
                    // arrives in onActivityResult with request code 888.
                    startActivityForResult(intent, 888);
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs ImageShadowRequestUtil over every page. Only onSuccess continues, to saving; progress,
     * failure and exception do nothing in this class.
     */
    private void setImageShadowRequestHttp() {
        new ImageShadowRequestUtil(this, fileItemTableModelList, true, new OnResultListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object data) {
                saveFileFolderDBList();
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onException() {
            }
        });
    }


    /**
     * SaveFileCommonUtils writes generalTableModel. Its callback records the outcome in isSaveSuc,
     * which changes how finish() behaves.
     */
    private void saveFileFolderDBList() {
        new SaveFileCommonUtils(PhotoEditActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(boolean isSaveSuccess) {
                isSaveSuc = isSaveSuccess;
                // The loading dialog is shown and closed back to back, so it leaves nothing on
                // screen.
                LoadingDialogUtil.showLoadingDialog(PhotoEditActivity.this, "");
                LoadingDialogUtil.closeLoadingDialog();
                if (isSaveSuc) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", generalTableModel);
                    // On success, the result screen receives the same model that was saved.
                    StartActivityUtil.startActivity(PhotoEditActivity.this, FileResultActivity.class, bundle, fatherNode);
                }
            }
        });
    }

    private void getTextOcrRequest() {
        // Opens the progress dialog before the request so that progress callbacks have something
        // to update.
        loadGifNewDialog = new LoadGifNewDialog(PhotoEditActivity.this, fileType, 0,1);
        loadGifNewDialog.show(getSupportFragmentManager(), "");

        GetOkhttpRequestUtil getOkhttpRequestUtil = new GetOkhttpRequestUtil();
        getOkhttpRequestUtil.getMultipleTextOcr(this, okHttpApi, currentPosition, fileItemTableModelList, new OnResultListener() {
            @Override
            public void onProgress(int progress) {
                // Progress callbacks are posted to the UI thread before they touch the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadGifNewDialog.setProgress(progress,1);
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                if(loadGifNewDialog!=null){
                    loadGifNewDialog.dismiss();
                }
                if (data != null) {
                    // The returned list replaces only fileItemTableModelList. The
                    // generalTableModel field is not updated here.
                    fileItemTableModelList = (List<FileItemTableModel>) data;
                    if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
                        FileItemTableModel fileItemTableModel = fileItemTableModelList.get(currentPosition);

                        // TextExtractActivity gets a one-page document that holds only the current
                        // page, so the position passed is 0. The local generalTableModel shadows
                        // the field. The document's name is the file-type name followed by the
                        // page's resultPath.
                        List<FileItemTableModel> textFileItemTableModelList = new ArrayList<>();
                        textFileItemTableModelList.add(fileItemTableModel);
                        GeneralTableModel generalTableModel = new GeneralTableModel();
                        generalTableModel.setFileItemTableModelList(textFileItemTableModelList);
                        generalTableModel.setFileType(fileType);
                        generalTableModel.setFileName(FileTypeManager.getFileNameType(generalTableModel.getFileType()) + fileItemTableModel.getResultPath());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("filePictureList", generalTableModel);
                        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, 0);
                        StartActivityUtil.startActivity(PhotoEditActivity.this, TextExtractActivity.class, bundle, fatherNode);
                    }
                }
            }

            @Override
            public void onFail() {
                if(loadGifNewDialog!=null){
                    loadGifNewDialog.dismiss();
                }
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }

            @Override
            public void onException() {
                if(loadGifNewDialog!=null){
                    loadGifNewDialog.dismiss();
                }
                ToastUtil.toast(getResources().getString(R.string.str_text_ocr_fail));
            }
        });
    }

    /**
     * Replace opens CameraActivity for the current index. Unlike the add flow, it passes no
     * ADD_PICTURE_STATE and no ADD_PICTURE_SIZE.
     */
    private void onItemReplace() {
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, currentPosition);
        bundle.putInt("file_Type", fileType);
        StartActivityUtil.startActivity(PhotoEditActivity.this, CameraActivity.class, bundle, fatherNode);
    }

    private void initViewPage() {
        // Rebuilds every fragment from fileItemTableModelList, passing each one its index, its
        // model, the page count and the file type. Any change to the list's size or order
        // therefore needs this call.
        fragmentList.clear();
        for (int i = 0; i < fileItemTableModelList.size(); i++) {
            PhotoEditFragment fragment = PhotoEditFragment.newInstance(i, fileItemTableModelList.get(i), fileItemTableModelList.size(), fileType);
            fragmentList.add(fragment);
        }
        // With an empty list, the pager keeps its previous adapter and mCurrentFragment is left
        // unchanged.
        if (fragmentList != null && fragmentList.size() > 0) {
            mAdapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
            mViewPager.setAdapter(mAdapter);
            // The offscreen limit keeps every other page alive, so five pages give 4. A single
            // page would give 0, which ViewPager2 rejects because it accepts only values of 1 or
            // more or OFFSCREEN_PAGE_LIMIT_DEFAULT, so 2 is used instead.
            mViewPager.setOffscreenPageLimit(fragmentList.size() - 1 > 0 ? fragmentList.size() - 1 : 2);
            // The new adapter and this call return the pager to the first page without animation.
            // Callers that want another page call setCurrentItem again afterwards.
            mViewPager.setCurrentItem(0, false);
            mCurrentFragment = (PhotoEditFragment) fragmentList.get(mViewPager.getCurrentItem());
        }
    }

    private void setPhotoFilterData(FileItemTableModel fileItemTableModel) {
        if (fileItemTableModel == null) {
            return;
        }
        // The list is filled on the MyExecutor thread but handed to the adapter only from the UI
        // thread.
        List<PhotoEditModel> initPhotoEditModelList = new ArrayList<>();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String[] filterName = getResources().getStringArray(R.array.filter_txt);
                String filterPosition[] = getResources().getStringArray(R.array.filter_position);
                // Previews are built from file index 0 of the page's folder. Index 5 is the file
                // that EVENT_IMAGE_SHADOW_PICTURE also loads into slot 2.
                String path = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                String shadowPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(5);
                // An empty path or a failed decode returns without touching the adapter, so the
                // strip keeps the previous page's filters.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(path);
                if (bitmap == null) {
                    return;
                }
                // One entry per filter name, but only when the page has an extension bean; with
                // none, the list stays empty and the adapter is not updated at all.
                // selectedFilterPosition, which drives the highlight in convertData, becomes this
                // page's selected filter on the main thread, together with the list.
                for (int i = 0; i < filterName.length; i++) {
                    //找到默认选中滤镜
                    if (fileItemTableModel.getExtensionFieldBean() != null) {
                        // Every entry starts with the plain decoded bitmap, the page's stored
                        // filter position and its own filter position parsed from filter_position.
                        // Entry 0 keeps that plain bitmap.
                        initPhotoEditModelList.add(new PhotoEditModel(bitmap, filterName[i], fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos(), Integer.parseInt(filterPosition[i])));
                    }


                }
                // Three native variants are made from the decoded bitmap, and the black-and-white
                // variant is made from the colour-enhanced result.
                Bitmap bitmapZL = ImageNativeUtils.nativeImg2ZL(bitmap);

                Bitmap bitmapStrong = ImageNativeUtils.nativeButiStrong(bitmap, 0);//彩色加强

                Bitmap bitmapBw = ImageNativeUtils.nativeBandW(bitmapStrong);//黑白文档(需要在彩色加强后调用

                Bitmap bitmapGray = ImageNativeUtils.nativeImg2Gray(bitmap);//灰阶效果
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Variants are assigned by fixed index, so a non-empty list needs at least
                        // six filter names. Slot 1 gets bitmapZL, 3 the colour-enhanced image, 4
                        // black and white, and 5 grey.
                        if (initPhotoEditModelList != null && initPhotoEditModelList.size() > 0) {
                            if (initPhotoEditModelList.get(1) != null) {
                                initPhotoEditModelList.get(1).setBitmap(bitmapZL);
                            }
                            if (initPhotoEditModelList.get(3) != null) {
                                initPhotoEditModelList.get(3).setBitmap(bitmapStrong);
                            }
                            if (initPhotoEditModelList.get(4) != null) {
                                initPhotoEditModelList.get(4).setBitmap(bitmapBw);
                            }
                            if (initPhotoEditModelList.get(5) != null) {
                                initPhotoEditModelList.get(5).setBitmap(bitmapGray);
                            }
                            if (initPhotoEditModelList.get(2) != null) {
                                // Slot 2 takes the stored shadow image if its file exists and
                                // decodes. Otherwise it takes the colour-enhanced bitmap. If the
                                // file exists but does not decode, the slot keeps the plain
                                // bitmap.
                                if (!TextUtils.isEmpty(shadowPath) && new File(shadowPath).exists()) {
                                    Bitmap shadowBitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(shadowPath);
                                    if (shadowBitmap != null) {
                                        initPhotoEditModelList.get(2).setBitmap(shadowBitmap);
                                    }
                                } else {
                                    initPhotoEditModelList.get(2).setBitmap(bitmapStrong);
                                }
                            }
                        }
                    }
                });
                // Posted after the bitmap runnable. The UI thread runs posted runnables in order,
                // so the list reaches the adapter with its variants already set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            if (!initPhotoEditModelList.isEmpty()) {
                                // The bean is read only when the list is non-empty, and a
                                // non-empty list means the page had an extension bean when the
                                // list was built.
                                selectedFilterPosition = fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos();
                            }
                            photoEditModelList = initPhotoEditModelList;
                            adapter.setNewData(photoEditModelList);
                        }
                    }
                });
            }
        });

    }

    private void initFilterRecyclerView() {
        // Each smoothScrollToPosition first lets the default scroll start, then starts a
        // LinearSmoothScroller, which stops and replaces it. Returning 300 from
        // calculateTimeForScrolling makes each scroll step take a fixed 300 ms, whatever the
        // distance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(PhotoEditActivity.this) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected int calculateTimeForScrolling(int dx) {
                        return 300;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };

        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 8f, 0f);
        itemDecoration.setDrawBorderLeftAndRight(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with the photoEditModelList it was built with. setPhotoFilterData
        // later gives it a new list through setNewData.
        adapter = new CommonBaseRVAdapter<PhotoEditModel>(R.layout.item_image_filter, photoEditModelList) {
            @Override
            protected void convertData(BaseViewHolder baseViewHolder, PhotoEditModel model) {
                TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
                // Each item shows the bitmap that setPhotoFilterData assigned to its slot,
                // together with its filter title.
                baseViewHolder.setImageBitmap(R.id.image, model.getBitmap());
                tvTitle.setText(model.getTitle());
                // The item whose filter position equals selectedFilterPosition is drawn as selected.
                if (selectedFilterPosition == model.getImgFilterPosition()) {
                    baseViewHolder.setVisible(R.id.iv_filter_bg, true);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.drawable_filter_selected));
                } else {
                    baseViewHolder.setVisible(R.id.iv_filter_bg, false);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.drawable_filter_unselected));
                }
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With apply-to-all on, every page's extension bean takes the tapped
                        // filter, and EVENT_PRELOAD_PICTURE is posted for the current index.
                        if (isUseAllPage) {
                            Log.e("test", "=========lvjing==========" + model.imgFilterPosition);
                            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                                fileItemTableModelList.get(i).getExtensionFieldBean().setFilterSelectedPos(model.imgFilterPosition);
                            }
                            EventEditBean eventBeanPic = new EventEditBean();
                            eventBeanPic.setPosition(currentPosition);
                            EvenBusUtil.instance().postEventMesage(Constant.EVENT_PRELOAD_PICTURE, eventBeanPic);
                        }
                        // The visible page is always set again on its own. That single write is
                        // all a tap does when apply-to-all is off.
                        fileItemTableModelList.get(mViewPager.getCurrentItem()).getExtensionFieldBean().setFilterSelectedPos(model.imgFilterPosition);
                        if (mCurrentFragment != null) {
                            // The visible fragment redraws with its new filter.
                            // notifyDataSetChanged then moves the highlight to the tapped item.
                            mCurrentFragment.setImgFilterView(fileItemTableModelList.get(mViewPager.getCurrentItem()));
                        }
                        selectedFilterPosition = model.imgFilterPosition;
                        currentFilterPosition = baseViewHolder.getAdapterPosition();
                        notifyDataSetChanged();
                        // Posted so the scroll runs after the redraw. A tap to the right scrolls
                        // one item past it to reveal the next filter, and a tap on the first or
                        // last item scrolls to that item. Any other tap scrolls one item before
                        // it. For example, with six items: last 2 and tap 4 scrolls to 5; last 4
                        // and tap 3 scrolls to 2; last 3 and tap 0 scrolls to 0.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (currentFilterPosition > lastFilterPosition) {
                                    mRecyclerView.smoothScrollToPosition(currentFilterPosition + 1);
                                } else if (currentFilterPosition == 0 || currentFilterPosition == photoEditModelList.size() - 1) {
                                    mRecyclerView.smoothScrollToPosition(currentFilterPosition);
                                } else {
                                    mRecyclerView.smoothScrollToPosition(currentFilterPosition - 1);
                                }
                                lastFilterPosition = currentFilterPosition;
                            }
                        });


                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void setTopView() {
        commonRightText.setText(getResources().getString(R.string.str_edit_add));
        UiUtils.setLeftImg(this, commonRightText, R.mipmap.ic_edit_add_picture);
    }

    /**
     * The small VIP badges on the OCR and save buttons show only for non-VIP users, and only when
     * "isPay" is set.
     */
    private void setVipView() {
        if (!VipManager.INSTANCE.isVip() && SpUtil.getBoolean(PhotoEditActivity.this, "isPay")) {
            ivTextVip.setVisibility(View.VISIBLE);
            ivSaveVip.setVisibility(View.VISIBLE);
        } else {
            ivTextVip.setVisibility(View.GONE);
            ivSaveVip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows all six bottom buttons with their labels and top icons, and hides tvFinish.
     */
    private void setBottomView() {
        tvTextFour.setVisibility(View.VISIBLE);
        tvTextFive.setVisibility(View.VISIBLE);
        tvTextSix.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);
        tvTextOne.setText(getResources().getString(R.string.str_edit_sort));
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_edit_sort);

        tvTextTwo.setText(getResources().getString(R.string.str_edit_replace));
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_edit_replace);

        tvTextThree.setText(getResources().getString(R.string.str_edit_filter));
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_edit_filter);

        tvTextFour.setText(getResources().getString(R.string.str_edit_sign));
        UiUtils.setTopImg(this, tvTextFour, R.mipmap.ic_edit_sign);

        tvTextFive.setText(getResources().getString(R.string.str_edit_delete));
        UiUtils.setTopImg(this, tvTextFive, R.mipmap.ic_edit_delete);

        tvTextSix.setText(getResources().getString(R.string.str_edit_crop));
        UiUtils.setTopImg(this, tvTextSix, R.mipmap.ic_edit_crop);
    }

    /**
     * Expects a 1-based page number. With one page, the whole row is hidden. Otherwise the first
     * page lights only the right arrow, the last page only the left, and pages in between light
     * both. With four pages: 1 gives left off and right on, 2 and 3 give both on, and 4 gives left
     * on and right off. A 0 falls into the first-page case.
     */
    private void setPageNumState(int position) {
        llPageNumLayout.setVisibility(View.VISIBLE);
        tvNum.setText(String.format(getResources().getString(R.string.str_page_num), position, fileItemTableModelList.size()));
        if (fileItemTableModelList.size() == 1) {
            llPageNumLayout.setVisibility(View.GONE);
            ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
            ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
        } else if (position > 1 && position <= fileItemTableModelList.size() - 1) {
            ivLeft.setImageResource(R.mipmap.ic_left_num_select);
            ivRight.setImageResource(R.mipmap.ic_right_num_select);
        } else if (position == fileItemTableModelList.size()) {
            ivLeft.setImageResource(R.mipmap.ic_left_num_select);
            ivRight.setImageResource(R.mipmap.ic_right_num_unselect);
        } else {
            ivLeft.setImageResource(R.mipmap.ic_left_num_unselect);
            ivRight.setImageResource(R.mipmap.ic_right_num_select);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage messageEvent) {
        // Rotation replaces the page at the event's index and rebuilds the filter previews from
        // it. The pager itself is not rebuilt.
        if (messageEvent.getAction().equals(Constant.EVENT_ROTATE_PICTURE)) {
            if (messageEvent.getData() != null) {
                EventEditBean eventEditBean = (EventEditBean) messageEvent.getData();
                fileItemTableModelList.set(eventEditBean.getPosition(), eventEditBean.getFileItemTableModel());
                setPhotoFilterData(fileItemTableModelList.get(eventEditBean.getPosition()));
            }
        } else if (messageEvent.getAction().equals(Constant.EVENT_CROP_OR_REPLACE_PICTURE)) {
            if (messageEvent.getData() != null) {
                EventEditBean eventEditBean = (EventEditBean) messageEvent.getData();
                // Crop or replace updates the page in place and passes it to the visible fragment
                // with -1 as the second argument. It then rebuilds the previews and jumps to that
                // index without animation.
                fileItemTableModelList.set(eventEditBean.getPosition(), eventEditBean.getFileItemTableModel());
                fileItemTableModel = fileItemTableModelList.get(eventEditBean.getPosition());
                if (mCurrentFragment != null) {
                    mCurrentFragment.updateData(fileItemTableModel, -1);
                }
                setPhotoFilterData(fileItemTableModel);
                mViewPager.setCurrentItem(eventEditBean.getPosition(), false);
            }
        } else if (messageEvent.getAction().equals(Constant.EVENT_ADD_PICTURE)) {
            if (messageEvent.getData() != null) {
                EventEditBean eventEditBean = (EventEditBean) messageEvent.getData();
                List<FileItemTableModel> addFileItemTableModelList = eventEditBean.getFileItemTableModelList();
                // Inserted pages go in at the event's index. For example, two pages inserted at 1
                // into A, B, C give A, N1, N2, B, C.
                fileItemTableModelList.addAll(eventEditBean.getPosition(), addFileItemTableModelList);
                // initViewPage returns the pager to page 0, so the jump to the inserted index must
                // come after it.
                initViewPage();
                setPhotoFilterData(fileItemTableModelList.get(eventEditBean.getPosition()));
                mViewPager.setCurrentItem(eventEditBean.getPosition(), false);
                if (mCurrentFragment != null) {
                    mCurrentFragment.defaultFilterPosition = -1;
                }
            }
        } else if (messageEvent.getAction().equals(Constant.EVENT_PICTURE_SORT)) {
            if (messageEvent.getData() != null) {
                EventEditBean eventEditBean = (EventEditBean) messageEvent.getData();
                // Sort replaces the list object and also stores it in generalTableModel, so a
                // later save writes the new order. The view then returns to page 0.
                fileItemTableModelList = eventEditBean.getFileItemTableModelList();
                generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                initViewPage();
                setPhotoFilterData(fileItemTableModelList.get(0));
                mViewPager.setCurrentItem(0, false);
                if (mCurrentFragment != null) {
                    mCurrentFragment.defaultFilterPosition = -1;
                }
            }
        } else if (messageEvent.getAction().equals(Constant.EVENT_CROP_PICTURE)) {
            if (messageEvent.getData() != null) {
                EventEditBean eventEditBean = (EventEditBean) messageEvent.getData();
                // Same as sort, except that the view returns to the event's index instead of page
                // 0.
                fileItemTableModelList = eventEditBean.getFileItemTableModelList();
                generalTableModel.setFileItemTableModelList(fileItemTableModelList);
                initViewPage();
                setPhotoFilterData(fileItemTableModelList.get(eventEditBean.getPosition()));
                mViewPager.setCurrentItem(eventEditBean.getPosition(), false);
                if (mCurrentFragment != null) {
                    mCurrentFragment.defaultFilterPosition = -1;
                }
            }
        } else if (messageEvent.getAction().equals(Constant.EVENT_VIEWPAGER_ENABLED)) {
            if (messageEvent.getData() != null) {
                // Turns user swiping of the pager off or on, as the event's boolean says.
                boolean isEnable = (boolean) messageEvent.getData();
                mViewPager.setUserInputEnabled(isEnable);
            }
        }
        else if(messageEvent.getAction().equalsIgnoreCase(Constant.EVENT_IMAGE_SHADOW_PICTURE)){
            // Hides the visible page's progress bar, which lets the save button work again. If the
            // strip has more than two entries, the current page's shadow file is then reloaded
            // into filter slot 2.
            mCurrentFragment.progressBar.setVisibility(View.GONE);
            FileItemTableModel fileItemTableModel = fileItemTableModelList.get(currentPosition);
            if (fileItemTableModel != null) {
                if (photoEditModelList != null && photoEditModelList.size() > 2) {
                    String shadowPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(5);
                    if (!TextUtils.isEmpty(shadowPath)) {
                        Bitmap shadowBitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(shadowPath);
                        photoEditModelList.get(2).setBitmap(shadowBitmap);
                        if (adapter != null) {
                            adapter.setNewData(photoEditModelList);
                        }
                    }
                }
            }

        }else if(messageEvent.getAction().equalsIgnoreCase("imgAddSignSuccess")){
            if (messageEvent.getData() != null) {
                // A signed page replaces the current page. The fragment's defaultFilterPosition is
                // reset to -1 before it redraws, and the previews are then rebuilt from the signed
                // image.
                FileItemTableModel fileItemTableModel = (FileItemTableModel) messageEvent.getData();
                if (fileItemTableModel != null) {
                    fileItemTableModelList.set(currentPosition, fileItemTableModel );
                    if (mCurrentFragment != null) {
                        mCurrentFragment.defaultFilterPosition = -1;
                        mCurrentFragment.setImgFilterView(fileItemTableModelList.get(currentPosition));
                    }
                    isImgSignFlag = true;
                    setPhotoFilterData(fileItemTableModel);
                    mViewPager.setCurrentItem(currentPosition, false);
                }
            }
        }else if(messageEvent.getAction().equals("pdfAddSingImageCropSuccess")){
            if (messageEvent.getData() != null) {
                // Opens ImageSignActivity with the current page's model and the path carried by
                // the event.
                String path = (String) messageEvent.getData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", fileItemTableModelList.get(currentPosition));
                bundle.putSerializable("file_path", path);
                StartActivityUtil.startActivity(mContext, ImageSignActivity.class, bundle, fatherNode);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data goes on to PDFCropActivity, whatever the request code.
        // Result code 999888 brings a single "data" string, and any other code brings the first
        // entry of SELECTED_RESULT_LIST.
        if (data == null) return;
        Bundle bundle = new Bundle();
        if (resultCode == 999888) {
            String result = data.getStringExtra("data");
            bundle.putString("data", result);
        } else {
            List<String> list = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
            // An empty or missing list still starts the crop screen, but with no "data" in its
            // bundle.
            if (list != null && list.size() > 0) {
                bundle.putString("data", list.get(0));
            }
        }
        StartActivityUtil.startActivity(mContext, PDFCropActivity.class, bundle, fatherNode);
    }
    /**
     * Set once the user agrees to leave, or when the last page is deleted. finish() then skips its
     * dialog.
     */
    boolean isFinish = false;
    @Override
    public void finish() {
        // After a successful save, leaving also closes CameraActivity through AppManager and posts
        // EVENT_GO_BACK_MAIN.
        if (isSaveSuc) {
            AppManager.getAppManager().finishActivity(CameraActivity.class);
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
            super.finish();

        } else {
            // Otherwise, leaving needs confirmation unless isFinish is set or the screen was
            // opened with from_activity 1. Confirming sets isFinish and calls finish() again,
            // which then takes the plain path.
            if (isFinish || fromActivity == 1) {
                super.finish();
            } else {
                CommonDialog dialog = new CommonDialog(this, getResources().getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            isFinish = true;
                            finish();
                        }
                    }
                });
                dialog.setTitle(getResources().getString(R.string.str_finish_page_tips));
                // Keeps the dialog from opening on an activity that is already closing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key press first closes the share popup if one is open, and in that case the key is
        // consumed.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
