/*
 * Shows OCR text pages for one scanned document and lets the user copy, translate, export or save
 * the text of the page on screen. initView reads the model, the selected picture index and the
 * caller from the launching intent's "bundle" extra. initData then builds one TextExtractFragment
 * per page, or a single one when a picture index was passed. The listeners act through
 * mCurrentFragment, and onUpdateData writes the page's text and word boxes back to its model and
 * the database. finish() is gated by isFinish, so leaving without saving first asks for
 * confirmation.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.dialog.LanguageSelectorPopup;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.ViewPageAdapter;
import com.braredor.scan.scanningking.fragment.TextExtractFragment;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.dialog.TextOcrAnimationDialog;
import com.braredor.scan.scanningking.weight.Constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @package name： com.braredor.scan.scanningking.activity
 * @class name： TextExtractActivity.java
 * @class describe： 文字提取，OCR
 */
public class TextExtractActivity extends BaseCommonActivity {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * 中间标题
     */
    @BindView(R.id.tv_center_text)
    TextView tvCenterText;
    /**
     * 显示和隐藏图片按钮
     */
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    /**
     * ViewPage
     */
    @BindView(R.id.mViewPager)
    ViewPager2 mViewPager;

    /**
     * mTextOne
     */
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;

    /**
     * mTextTwo
     */
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    /**
     * mTextThree
     */
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    /**
     * 完成
     */
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * ViewPage适配器
     */
    ViewPageAdapter mAdapter;
    /**
     * fragmentList
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * 文件实体类集合
     */
    List<FileItemTableModel> fileItemTableModelList;
    /**
     * 文件的类型
     */
    int fileType;
    /**
     * 默认页数
     */
    int defaultPageSize = 1;
    /**
     * 当前页码
     */
    int currentPosition = 0;
    /**
     * 跳转哪个页面过来的
     */
    int fromActivity;
    /**
     * The page that copy, translate, export and save act on: the first page once the pager is
     * built, then the page selected while its fragment is visible.
     */
    TextExtractFragment mCurrentFragment;
    /**
     * Document model received from the intent; it is passed on to the translate and result
     * screens, and onShareData may replace it with a new model before exporting.
     */
    private GeneralTableModel generalTableModel;
    /**
     * 是否是完成按钮点击
     */
    boolean isFinish = false;

    /**
     * Index of a single picture to show, or -1 (the default read in initView) to show every page.
     * Every lookup of the current page's model goes through this value before the pager position.
     */
    int selectPosition;

    /**
     * Set to 1 by the export button and 2 by the save button just before the VIP check runs.
     */
    int clickType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If the intent has no "bundle" extra, initView returns before any field is set, so the
        // later setup steps start from empty values.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) return;
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        selectPosition = bundle.getInt(Constant.SELECTED_PICTURE_POSITION, -1);
        fromActivity = bundle.getInt("from_activity");
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        fileType = generalTableModel.getFileType();
        isImmersionBarEnabled = false;//不使用沉浸式
        // File types 1 and 5 get a fixed title; other types get a page counter and may show the
        // one-time OCR animation.
        if (fileType == 1 || fileType == 5) {
            tvCenterText.setText(getResources().getString(R.string.str_text_extract_title));
        } else {
            // The counter starts at defaultPageSize (1); the total is the item count, e.g. 1 of 4
            // for four items, or 1 when only one picture was passed in.
            showFirstAniView();
            //生成头部的总页数
            tvCenterText.setText(String.format(getResources().getString(R.string.str_page_num), defaultPageSize, selectPosition == -1 ? fileItemTableModelList.size() : 1));
        }
        // ViewPager2 holds its pages in a private RecyclerView field, read here by reflection only
        // to turn off the overscroll glow; if the field can't be read, the exception is swallowed
        // and the pager keeps its default.
        try {
            Field mRecyclerViewField = mViewPager.getClass().getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewField.get(mViewPager);
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Exception ignored) {

        }
    }

    //第一次进入展示动画
    private void showFirstAniView() {
        // Preference key marking that the animation was shown; the flag is saved right after the
        // first show, so later visits skip the dialog.
        String textOCRAnimation = "isShowTextOCRAnimation";
        if (!SpUtil.getBoolean(this, textOCRAnimation)) {
            new TextOcrAnimationDialog(this).show();
            SpUtil.saveBoolean(this, textOCRAnimation, true);
        }
    }

    /**
     * The pager is built before the bottom bar; mCurrentFragment is first set while the pager is
     * built, so the bottom buttons need initViewPage to have run.
     */
    @Override
    public void initData() {
        //初始化ViewPage
        initViewPage();
        //初始化底部View
        initBottomView();

    }


    /**
     * 初始化事件监听
     */
    @Override
    public void initListener() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // currentPosition always follows the pager, but mCurrentFragment is only replaced when the
        // page's fragment is already visible, so it can lag behind a page that isn't shown yet.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                //获取当前的fragment
                if (fragmentList.get(position) != null && fragmentList.get(position).isVisible()) {
                    mCurrentFragment = (TextExtractFragment) fragmentList.get(position);
                }
                // Only type 2 updates the counter while swiping; e.g. position 2 of 5 fragments
                // gives page 3 of 5.
                if (fileType == 2) {
                    //生成头部的总页数
                    tvCenterText.setText(String.format(getResources().getString(R.string.str_page_num), defaultPageSize + position, fragmentList.size()));
                }
            }
        });
        //是否显示图片
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //获取当前的fragment
                if (fragmentList.get(currentPosition) != null && fragmentList.get(currentPosition).isVisible()) {
                    mCurrentFragment = (TextExtractFragment) fragmentList.get(currentPosition);
                    if (isChecked) {
                        checkBox.setText(getString(R.string.str_open_image));
                        mCurrentFragment.setImageIsShow(false);
                    } else {
                        checkBox.setText(getString(R.string.str_close_image));
                        mCurrentFragment.setImageIsShow(true);
                    }
                }
            }
        });
        //原文复制
        tvTextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or null text copies nothing and shows no toast.
                if (!TextUtils.isEmpty(mCurrentFragment.getTextCopy())) {
                    ClipboardManager clipboardManager = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, mCurrentFragment.getTextCopy());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.toast("已复制到粘贴板");
                }
            }
        });

        //文字翻译
        tvTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language popup opens with auto-detect as source and Chinese as target; the
                // rest happens only when the user confirms.
                CommonDialogUtil.getInstance().onShowChooseLanguagePopup(mContext, "自动检测", "中文", true, new LanguageSelectorPopup.OnLanguageSelectorListener() {
                    @Override
                    public void onConfirm(String originalLanguage, String targetLanguage) {
                        // The chosen languages are stored on the model of the page shown and
                        // persisted before the translate screen opens.
                        int position = selectPosition == -1 ? mViewPager.getCurrentItem() : selectPosition;
                        // The languages are written to the page's extension bean and saved with
                        // updateFileModelTable before the bundle is built.
                        fileItemTableModelList.get(position).getExtensionFieldBean().setOriginalLanguage(originalLanguage);
                        fileItemTableModelList.get(position).getExtensionFieldBean().setTargetLanguage(targetLanguage);
                        FileOperationController.getInstance().updateFileModelTable(fileItemTableModelList.get(position));
                        // The translate screen gets the whole model plus the current page's text,
                        // both languages and the page index.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("filePictureList", generalTableModel);
                        bundle.putString(Constant.FILE_TRANSLATED_TEXT, mCurrentFragment.getTextCopy());
                        bundle.putString(Constant.TRANSLATED_FROM_LANGUAGE, originalLanguage);
                        bundle.putString(Constant.TRANSLATED_TO_LANGUAGE, targetLanguage);
                        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, position);
                        StartActivityUtil.startActivity(TextExtractActivity.this, TextTranslateActivity.class, bundle, fatherNode);
                    }
                });
            }
        });
        //共享导出
        tvTextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 1;
                // Export runs only through VipManager's onVip callback.
                VipManager.INSTANCE.setVipOperation(TextExtractActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        onShareData();
                    }
                });

            }
        });
        //完成保存
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType = 2;
                // If the current page already shows its VIP tip layout, saving skips the VIP
                // check; otherwise saving waits for onVip.
                if (mCurrentFragment!=null&&mCurrentFragment.slVipTipLayout.getVisibility() == View.VISIBLE) {
                    onSaveData();
                } else {
                    VipManager.INSTANCE.setVipOperation(TextExtractActivity.this, fatherNode, new VipManager.VipCallBack() {
                        @Override
                        public void onVip() {
                            onSaveData();
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存数据
     */
    private void onSaveData() {
        // Types other than 2 just close: isFinish is set first so the overridden finish() skips
        // the confirm dialog. Type 2 saves the shown page and opens the result screen with the
        // model.
        if (fileType != 2) {
            isFinish = true;
            finish();
        } else {
            onUpdateData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", generalTableModel);
            StartActivityUtil.startActivity(this, FileResultActivity.class, bundle, fatherNode);
        }
    }

    /**
     * 分享数据
     */
    private void onShareData() {
        // The shown page is saved first so the exported model holds its latest text.
        onUpdateData();
        // Type 1 pages are wrapped in a new model of type 2; otherwise the current model keeps its
        // type. Either way the name is the type's name prefix plus the current time in
        // milliseconds.
        if (fileType == 1) {
            generalTableModel = new GeneralTableModel();
            generalTableModel.setFileItemTableModelList(fileItemTableModelList);
            generalTableModel.setFileName(FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis());
            generalTableModel.setFileType(2);
        } else {
            generalTableModel.setFileName(FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis());
        }
        //分享的数据
        FileTypeSharePopupUtils.getInstance().exportFile(mContext, generalTableModel);
    }

    /**
     * 更新数据
     */
    private void onUpdateData() {
        // Persists only the page shown. Its text goes to a txt file and its word boxes to a json
        // file, and the bean is written back into ext.
        int position = selectPosition == -1 ? mViewPager.getCurrentItem() : selectPosition;
        ExtensionFieldBean extensionFieldBean = fileItemTableModelList.get(position).getExtensionFieldBean();
        // The page text goes to a txt file derived from the page's resultPath, and the value
        // returned is stored in the bean.
        String textToTxt = TextToTxtUtil.writeTextFile(mCurrentFragment.getTextCopy(), fileItemTableModelList.get(position).getResultPath());
        extensionFieldBean.setTxtString(textToTxt);

        List<ReadReportBean.WordsResultDTO> wordsResultDTOList = mCurrentFragment.getTextPoint();
        // The json file is written only when the fragment has word boxes; an empty or null list
        // leaves the bean's originalStr as it was.
        if (wordsResultDTOList != null && wordsResultDTOList.size() > 0) {
            // The path is root path + resultPath + "1.json"; e.g. resultPath "scan/a" gives root +
            // "scan/a1.json".
            String originalStr = fileItemTableModelList.get(position).getResultPath() + "1.json";
            String rootFilePath = FileCommonUtils.getRootFilePath();
            String originalUrl = rootFilePath + originalStr;
            FileCommonUtils.saveDataToFile(originalUrl, JsonUtil.toJson(wordsResultDTOList));
            extensionFieldBean.setOriginalStr(originalUrl);
        }
        // The whole bean is written back as json into ext before the row is updated, so both file
        // paths are stored with the model.
        fileItemTableModelList.get(position).setExt(JsonUtil.toJson(extensionFieldBean));
        FileOperationController.getInstance().updateFileModelTable(fileItemTableModelList.get(position));
    }

    /**
     * 初始化ViewPage
     */
    private void initViewPage() {
        // Clearing first keeps the list from holding pages of an earlier call.
        fragmentList.clear();
        if (selectPosition == -1) {
            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                TextExtractFragment instance = TextExtractFragment.getInstance(fileItemTableModelList.get(i), fileType, fromActivity);
                fragmentList.add(instance);
            }
        } else {
            TextExtractFragment instance = TextExtractFragment.getInstance(fileItemTableModelList.get(selectPosition), fileType, fromActivity);
            fragmentList.add(instance);
        }

        // With no fragments the pager gets no adapter and mCurrentFragment stays null.
        if (fragmentList == null || fragmentList.size() <= 0) {
            return;
        }
        // The first page is the default target for the bottom buttons until a page change replaces
        // it.
        mCurrentFragment = (TextExtractFragment) fragmentList.get(0);
        mAdapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        // The limit equals the page count, so every fragment stays created while swiping; the
        // guard above keeps it at least 1.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * 初始化底部的View
     */
    private void initBottomView() {
        //原文复制
        tvTextOne.setText(getResources().getString(R.string.str_extract_copy));
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_text_copy);
        //文字翻译
        tvTextTwo.setText(getResources().getString(R.string.str_extract_translate));
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_text_translate);
        //共享导出
        tvTextThree.setText(getResources().getString(R.string.str_extract_input));
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_text_input);
        if (fileType == 1 || fileType == 5) {
            tvFinish.setText(getResources().getString(R.string.str_finish));
        } else {
            tvFinish.setText(getResources().getString(R.string.str_save));
        }
    }

    @Override
    public void finish() {
        // When isFinish isn't set, a save-changes dialog is shown instead of closing. Confirming
        // sets the flag and calls finish() again, which then closes; cancelling keeps the activity
        // open.
        if (isFinish) {
            super.finish();
        } else {
            CommonDialog commonDialog = new CommonDialog(this, getResources().getString(R.string.str_save_change), new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        isFinish = true;
                        finish();
                    }
                }
            });
            commonDialog.setTitle(getResources().getString(R.string.str_common_dialog_tips));
            // The dialog is only shown while the activity isn't already finishing.
            if (!isFinishing()) {
                commonDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open share popup takes the key first: if dismissDialog reports it closed one, the key
        // is consumed and the activity stays.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
