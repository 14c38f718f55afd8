/*
 * Shows the documents tab: stored documents loaded through FileOperationController, with live
 * search, per-row delete, rename and share, and a multi-select delete mode whose delete button
 * sits in MainActivity. When the search box is empty, onResume attaches progress listeners for the
 * data-migration manager and the file-copy manager, then reloads the list. getAllFileDbData
 * refills generalTableModelList, the cached full list that search-clear, select-all, selection and
 * delete all read. Most user actions check the "isFileCopyFinish" preference first and show a
 * toast instead while files are still being copied.
 */
package com.braredor.scan.scanningking.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.interfaces.OnFileCopyListener;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileCopyManager;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.manager.GeneralTableManager;
import com.braredor.common.weight.manager.OnMigrateAndUpGradleDataManager;
import com.braredor.common.weight.manager.OnMigrateResultListener;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.CertificatesDetailActivity;
import com.braredor.scan.scanningking.activity.CertificatesQueryActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoArticleDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoCountDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.PhotoExcelDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoRepairDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoTranslateActivity;
import com.braredor.scan.scanningking.activity.TestPaperActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout is fragment_tab_file; views are bound by ButterKnife, and initView, initData and
 * initListener are the base class's setup hooks.
 */
public class MainTabFileFragment extends BaseCommonFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_certificates_layout)
    RelativeLayout rlCertificatesLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;
    @BindView(R.id.tv_all_document)
    AppCompatTextView tvAllDocument;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.ll_migrate_root)
    LinearLayout llMigrateRoot;
    @BindView(R.id.tv_total_schedule)
    AppCompatTextView tvTotalSchedule;
    @BindView(R.id.tv_current_schedule)
    AppCompatTextView tvCurrentSchedule;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.ll_delete_head)
    LinearLayout llDeleteHead;
    @BindView(R.id.tv_select_all)
    AppCompatTextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    /**
     * 文档列表查询时排除的文件类型（含证件）
     */
    public static int[] searchFileType = {3, 13};
    /**
     * Raw-typed adapter over GeneralTableModel rows. initFileAdapter replaces it each time it
     * runs, which happens in initData and again after every multi-select delete.
     */
    CommonBaseRVAdapter adapter;
    /**
     * Full document list from the last getAllFileDbData call. It is reassigned there, not edited
     * in place, and it never holds search results, because searches go straight into the adapter.
     * So select-all and the selection read this list even while a search is on screen.
     */
    private List<GeneralTableModel> generalTableModelList = new ArrayList<>();
    private List<GeneralTableModel> certificatesList = new ArrayList<>();
    /**
     * Multi-select flag. convertData reads it on each bind to choose between the checkbox and the
     * bottom action bar, so every change must be followed by a full notify (setWordDeleteIsShow
     * does that).
     */
    private boolean isShowDeleteLayout = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_file;
    }

    @Override
    protected void initView(ViewGroup view, Bundle savedInstanceState) {
        // Sets the base-class flag off; this screen builds its own bar in setImmersionBar on every
        // onResume.
        isImmersionBarEnabled = false;
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //文档
        StatisticsManager.INSTANCE.statistics("application", "docs");
    }

    @Override
    protected void initData() {
        initFileAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on each resume rather than once, so the toolbar padding and bar colours are set
        // again when the user comes back to this tab.
        setImmersionBar();
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        // The reload is skipped while a query is typed, because getAllFileDbData pushes the full
        // list into the adapter and would replace the filtered results the user is looking at.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            // Order: attach the migration listener, start the file copy if needed, then read the
            // database so the list shows whatever has already been migrated.
            onMigrateData();
            onMigrateFileData();
            getAllFileDbData();
        }
    }

    /*初始化沉浸式*/
    private void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // titleBar pads mToolbar below the status bar; keyboardEnable(false) leaves layout
        // resizing for the keyboard to the window settings.
        mImmersionBar.titleBar(mToolbar, false)
                .transparentBar()
                .keyboardEnable(false)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.white)
                .fullScreen(false)
                .init();
    }

    @Override
    protected void initListener() {
        rlCertificatesLayout.setOnClickListener(new View.OnClickListener() {//证件
            @Override
            public void onClick(View v) {
                // Opens the certificate list; the "docs" argument is passed along, as with every
                // other activity start here.
                StartActivityUtil.startActivity(mActivity, CertificatesQueryActivity.class, "docs");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the field instead of charSequence; both hold the same text inside
                // onTextChanged.
                String etWord = etSearch.getText().toString();
                if (!TextUtils.isEmpty(etWord)) {
                    // Runs a database search on every keystroke. A null or empty result shows the
                    // empty state and leaves the adapter's previous rows in place behind it.
                    List<GeneralTableModel> list = FileOperationController.getInstance().searchGeneralTableWithCondition(etWord);
                    if (list != null && list.size() > 0) {
                        sclAllDocument.showContent();
                        adapter.setNewData(list);
                    } else {
                        sclAllDocument.showEmpty();
                    }
                } else {
                    // Clearing the search restores the cached full list from the last
                    // getAllFileDbData call; nothing is queried again here.
                    if (generalTableModelList != null && generalTableModelList.size() > 0) {
                        sclAllDocument.showContent();
                    } else {
                        sclAllDocument.showEmpty();
                    }
                    // Runs even when the cached list is empty, so the adapter is cleared along
                    // with showing the empty state.
                    adapter.setNewData(generalTableModelList);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //删除事件
        if (getActivity() != null && ((MainActivity) getActivity()).llWordDelete != null) {
            ((MainActivity) getActivity()).llWordDelete.setOnClickListener(new View.OnClickListener() {
                // Handles the delete button that MainActivity shows in multi-select mode; it acts
                // only on rows checked in generalTableModelList.
                @Override
                public void onClick(View view) {
                    //删除
                    CommonDialog commonDialog = new CommonDialog(getActivity(), getResources().getString(R.string.str_delete_tips), new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // deleteFile rebuilds an empty adapter, and getAllFileDbData then
                                // refills it and updates the document and certificate counts.
                                deleteFile();
                                getAllFileDbData();
                            }
                        }
                    });
                    // The title is set after construction and before show, so the dialog opens
                    // with both title and message.
                    commonDialog.setTitle(getResources().getString(R.string.str_delete_title));
                    commonDialog.show();
                }
            });
        }

        ivCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-select stays locked until the file copy has finished.
                if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
                    ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                    return;
                }
                //打开多选
                isShowDeleteLayout = !isShowDeleteLayout;
                // Each tap flips the mode; the views and the row bindings are updated together in
                // setWordDeleteIsShow.
                setWordDeleteIsShow();
            }
        });
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全选
                setListSelectAllType(true);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有选中项时取消全选，否则关闭多选
                List<GeneralTableModel> list = getSelectedListFile();
                // The tap works in two steps. With two rows checked, the first tap unchecks both;
                // the next tap finds an empty selection and leaves multi-select mode.
                if (list != null && list.size() != 0) {
                    setListSelectAllType(false);
                    return;
                }
                isShowDeleteLayout = false;
                setWordDeleteIsShow();
            }
        });
    }

    /**
     * Reloads the document list and the certificate badge from the database and is the one place
     * that replaces generalTableModelList. It is called on resume, after deletes, and from the
     * migration callbacks.
     */
    private void getAllFileDbData() {
        //查询文档列表
        generalTableModelList = FileOperationController.getInstance().queryGeneralTableWithCondition(searchFileType, "!=");
        // A null result is turned into an empty list so the header count and later loops never see
        // null. Example: a null query result gives the label with 0 and the empty view.
        if (generalTableModelList == null || generalTableModelList.size() == 0) {
            generalTableModelList = new ArrayList<>();
            tvAllDocument.setText(String.format(getString(R.string.str_all_document), 0));
            adapter.setNewData(new ArrayList<>());
            sclAllDocument.showEmpty();
        } else {
            sclAllDocument.showContent();
        }
        // The header ends with the list size, e.g. 12 rows fill the all-document format string
        // with 12.
        tvAllDocument.setText(String.format(getString(R.string.str_all_document), generalTableModelList.size()));
        adapter.setNewData(generalTableModelList);

        // Type 3 with "==" fetches only certificates. Their count appears as a badge on the
        // certificate entry and is hidden when there are none.
        certificatesList = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==");

        if (certificatesList != null && certificatesList.size() > 0) {
            tvFileSize.setText(String.format(getResources().getString(R.string.str_certificates_size), certificatesList.size()));
            tvFileSize.setVisibility(View.VISIBLE);
        } else {
            tvFileSize.setVisibility(View.GONE);
        }
    }

    private void initFileAdapter() {
        // Row binding: cover image, name, time, type label and page count, plus click handlers for
        // open, check, delete, rename and share. The handlers are attached again on every bind, so
        // they always capture the current model and holder.
        adapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.new_item_file_list, new ArrayList<>()) {

            @Override
            protected void convertData(BaseViewHolder holder, GeneralTableModel generalTableModel) {
                ImageView img = holder.getView(R.id.img);
                ImageView imgCheckBox = holder.getView(R.id.checkbox);
                LinearLayout llBottomRoot = holder.getView(R.id.ll_bottom_root);
                AppCompatTextView tvFileDelete = holder.getView(R.id.tv_file_delete);
                AppCompatTextView tvChangeFilename = holder.getView(R.id.tv_change_filename);
                AppCompatTextView tvShare = holder.getView(R.id.tv_share);
                // An existing cover file is shown directly. Caching is off in memory and on disk,
                // so a cover that was rewritten at the same path is not served from a stale cache.
                if (!TextUtils.isEmpty(generalTableModel.getCoverPic()) && new File(generalTableModel.getCoverPic()).exists()) {
                    Glide.with(MainTabFileFragment.this.getContext())
                            .load(generalTableModel.getCoverPic())
                            .skipMemoryCache(true)
                            .error(R.mipmap.ic_all_document_empty)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(img);
                } else {
                    //没有封面时按文件类型处理
                    if (generalTableModel.getFileType() == 1) {
                        //用第一张图片生成封面图片
                        FileItemTableModel fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
                        // For type 1 the cover is built from the first page. The file path joins
                        // the item's folder with the file name for its selected filter position,
                        // and the decoded bitmap is passed to saveBitmapToGallery with the cover
                        // path.
                        if (fileItemTableModel != null) {
                            String filePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos());
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                            FileCommonUtils.saveBitmapToGallery(generalTableModel.getCoverPic(), bitmap);
                        }
                        // Loads the cover path written just above; if nothing readable is there,
                        // Glide shows the empty-document image.
                        Glide.with(MainTabFileFragment.this.getContext())
                                .load(generalTableModel.getCoverPic())
                                .skipMemoryCache(true)
                                .error(R.mipmap.ic_all_document_empty)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(img);

                    } else if (generalTableModel.getFileType() == 7) {
                        FileItemTableModel fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
                        if (fileItemTableModel != null) {
                            // Type 7 always previews the file for filter position 2 instead of the
                            // item's stored choice.
                            String filePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(2);
                            Glide.with(MainTabFileFragment.this.getContext())
                                    .load(filePath)
                                    .skipMemoryCache(true)
                                    .error(R.mipmap.ic_all_document_empty)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(img);
                            // Records position 2 on the in-memory item only; nothing here writes
                            // it back to the database.
                            fileItemTableModel.getExtensionFieldBean().setFilterSelectedPos(2);
                        }
                    }
                }

                holder.setText(R.id.tv_file_name, generalTableModel.getFileName());
                holder.setText(R.id.tv_file_create_time, XTimeUtil.timeYMDHMinSFigure(generalTableModel.getCreateTime()));
                // In multi-select mode each row shows its checkbox and hides the divider and the
                // delete/rename/share bar, so per-row actions cannot be used while selecting.
                if (isShowDeleteLayout) {
                    imgCheckBox.setVisibility(View.VISIBLE);
                    holder.setVisible(R.id.view_line, false);
                    llBottomRoot.setVisibility(View.GONE);
                    imgCheckBox.setImageResource(generalTableModel.isChecked() ? R.mipmap.ic_file_checked : R.mipmap.ic_file_unchecked);
                } else {
                    imgCheckBox.setVisibility(View.GONE);
                    holder.setVisible(R.id.view_line, true);
                    llBottomRoot.setVisibility(View.VISIBLE);
                }
                //这些类型的文件夹里有不同的文件类型，显示子类型
                if (generalTableModel.getFileType() == 9 || generalTableModel.getFileType() == 3 || generalTableModel.getFileType() == 11) {
                    // Types 9, 3 and 11 show the child type label instead of the file type label.
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileChildType()));
                } else {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileType()));
                }

                // The page count is turned into a string before formatting, so the format string
                // takes it as text.
                holder.setText(R.id.tv_file_count, String.format(getResources().getString(R.string.str_file_num), generalTableModel.getFilePage() + ""));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a document requires the copy to be finished and storage
                        // permission; the detail screen opens only from the permission success
                        // callback.
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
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

                imgCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击选中
                        boolean checked = generalTableModel.isChecked();
                        generalTableModel.setChecked(!checked);
                        // Only this row is rebound. The flag lives on the model, so the new
                        // checkbox icon stays after scrolling and is counted by
                        // getSelectedListFile.
                        int layoutPosition = holder.getLayoutPosition();
                        notifyItemChanged(layoutPosition);
                    }
                });

                tvFileDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }
                        CommonDialog commonDialog = new CommonDialog(getActivity(), getResources().getString(R.string.str_delete_tips), new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The database row is deleted first; then the cached list is
                                    // trimmed and the view reloaded from the database.
                                    FileOperationController.getInstance().deleteSingleGeneralTable(generalTableModel);
                                    generalTableModelList.remove(holder.getAdapterPosition());
                                    notifyDataSetChanged();
                                    // The reload replaces the list with fresh query results, so
                                    // the count label and the certificate badge follow the delete.
                                    getAllFileDbData();
                                    // Tells other subscribers that a document was removed.
                                    EvenBusUtil.instance().postEventMesage(Constant.EVENT_DELETE_FILE_ITEM);
                                }
                            }
                        });
                        commonDialog.setTitle(getResources().getString(R.string.str_delete_title));
                        commonDialog.show();
                    }
                });
                tvChangeFilename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }
                        CommonDialogUtil.getInstance().editFileName(getActivity(), generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                            @Override
                            public void onChangeFileNameSuccess(String newFileName) {
                                // The row text and the model change at once; the database is
                                // written at the end of the callback.
                                holder.setText(R.id.tv_file_name, newFileName);
                                generalTableModel.setFileName(newFileName);
                                //如果是excel 文档 改变后 要file 桌子里信息和  excel 文件信息一同改变
                                if (generalTableModel.getFileType() == 4) {
                                    String targetStr = generalTableModel.getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr();
                                    String newFilePath = FileCommonUtils.getRootFilePath() + newFileName + ".xls";
                                    if (new File(targetStr).exists() && FileCommonUtils.changeFileName(new File(targetStr), new File(newFilePath))) {
                                        generalTableModel.getFileItemTableModelList().get(0).getExtensionFieldBean().setTargetStr(newFilePath);
                                        FileOperationController.getInstance().updateFileModelTable(generalTableModel.getFileItemTableModelList().get(0));
                                    }
                                }
                                // The document record is saved with the new name even if the table
                                // file rename above did not happen.
                                FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                            }
                        });
                    }
                });
                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
                            ToastUtil.toast(getResources().getString(R.string.str_migrate_data));
                            return;
                        }
                        //分享
                        if (SpUtil.getBoolean(mActivity, "isSingleVip") && (generalTableModel.getFileType() == 1 || generalTableModel.getFileType() == 5)) {
                            FileTypeSharePopupUtils.getInstance().exportFile(getActivity(), generalTableModel);
                        } else {
                            VipManager.INSTANCE.setVipOperation(mActivity, fatherNode, new VipManager.VipCallBack() {
                                @Override
                                public void onVip() {
                                    FileTypeSharePopupUtils.getInstance().exportFile(getActivity(), generalTableModel);
                                }
                            });
                        }
                    }
                });
            }
        };

        // Gap decoration for the list; both the side and the top and bottom borders are drawn.
        ItemDecoration itemDecoration = new ItemDecoration(mActivity, 0, 10, 10);
        itemDecoration.setDrawBorderLeftAndRight(true);
        itemDecoration.setDrawBorderTopAndBottom(true);
        // A rebuilt adapter (after a delete) keeps the one gap decoration already on the list.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // Attaching the new adapter drops the old one, so the list is empty until the next
        // setNewData call.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens the detail screen that matches the file type. The whole model is passed in serialized
     * form under "filePictureList", with "from_activity" set to 1. A type with no branch, such as
     * 12, does nothing.
     */
    private void itemClickListener(GeneralTableModel generalTableModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", generalTableModel);
        bundle.putInt("from_activity", 1);
        // Types 1 and 5 share the photo editor; each other branch handles one type.
        if (generalTableModel.getFileType() == 1 || generalTableModel.getFileType() == 5) {//进入图片编辑页面
            StartActivityUtil.startActivity(mActivity, PhotoEditActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 2) {//进入文字提取详情
            StartActivityUtil.startActivity(mActivity, TextExtractActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 10) {//进入面积统计
            StartActivityUtil.startActivity(mActivity, PhotoAreaDetailActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 9) {//进入计数详情
            StartActivityUtil.startActivity(mActivity, PhotoCountDetailActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 4) {//进入图片转EXCEL表格
            StartActivityUtil.startActivity(mActivity, PhotoExcelDetailActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 8) {//图片修复详情
            StartActivityUtil.startActivity(mActivity, PhotoRepairDetailActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 7) {//试卷等
            bundle.putInt("from_activity", 1);
            StartActivityUtil.startActivity(mActivity, TestPaperActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 3) {//证件
            StartActivityUtil.startActivity(mActivity, CertificatesDetailActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 11) {//文章详情
            StartActivityUtil.startActivity(mActivity, PhotoArticleDetailActivity.class, bundle, "docs");
        } else if (generalTableModel.getFileType() == 6) {//翻译
            StartActivityUtil.startActivity(mActivity, PhotoTranslateActivity.class, bundle, "docs");
        }
    }

    /**
     * Shows migration progress. A total size of 0 hides the panel, and -1 shows a failure toast.
     * Any other value attaches a listener, unless one is already set, so returning to this screen
     * does not replace the active listener. onDestroyView clears it, so the next view attaches its
     * own.
     */
    private void onMigrateData() {
        if (OnMigrateAndUpGradleDataManager.getInstance().getAllSize() == 0) {
            llMigrateRoot.setVisibility(View.GONE);
        } else if (OnMigrateAndUpGradleDataManager.getInstance().getAllSize() == -1) {
            ToastUtil.toast("数据迁移失败，请联系客服");
        } else {
            if (OnMigrateAndUpGradleDataManager.getInstance().getListener() != null) {
                return;
            }
            // The overall line starts at the manager's current position out of the total, and the
            // per-item line starts at 0/0 until the first child progress arrives.
            tvTotalSchedule.setText(String.format(getString(R.string.str_total_schedule), OnMigrateAndUpGradleDataManager.getInstance().getCurrentPos(), OnMigrateAndUpGradleDataManager.getInstance().getAllSize()));
            tvCurrentSchedule.setText(String.format(getString(R.string.str_current_schedule), 0, 0));
            OnMigrateAndUpGradleDataManager.getInstance().setListener(new OnMigrateResultListener() {
                @Override
                public void onMigrate(int size) {
                }

                @Override
                public void onProgress(int current, int total) {
                    // Each finished step reloads the list, so documents appear as they are
                    // migrated. Unlike onChildProgress, this callback updates views without
                    // runOnUiThread.
                    tvTotalSchedule.setText(String.format(getString(R.string.str_total_schedule), current, total));
                    getAllFileDbData();
                }

                @Override
                public void onChildProgress(int current, int total) {
                    // Child progress is posted to the UI thread before the text is changed.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCurrentSchedule.setText(String.format(getString(R.string.str_current_schedule), current, total));
                        }
                    });
                }

                @Override
                public void onSuccessful() {
                    // On success the panel is hidden and the list is reloaded once more to show
                    // the final data.
                    llMigrateRoot.setVisibility(View.GONE);
                    getAllFileDbData();
                }

                @Override
                public void onFail() {
                    // Failure also goes through the UI thread; it hides the panel and shows a
                    // toast.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llMigrateRoot.setVisibility(View.GONE);
                            ToastUtil.toast("数据迁移失败，请联系客服！");
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // The manager outlives this screen; the next one registers its own listener in onResume.
        OnMigrateAndUpGradleDataManager.getInstance().setListener(null);
        // The listener is cleared before the base class tears the view down.
        super.onDestroyView();
    }

    /**
     * Copies files only while "isFileCopyFinish" is false. The copy is started first and the
     * listener is set after that. Progress shows the panel with the copied size and the total;
     * onFinish hides it.
     */
    private void onMigrateFileData() {
        if (SpUtil.getBoolean(mActivity, "isFileCopyFinish")) {
            return;
        }
        FileCopyManager.getInstance().start((AppCompatActivity) mActivity);
        FileCopyManager.getInstance().setListener(new OnFileCopyListener() {
            @Override
            public void onProgress(final long currentProgress) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llMigrateRoot.setVisibility(View.VISIBLE);
                        // The copied byte count is formatted for display by FormatFileSize; the
                        // total comes already prepared from FileCopyManager.getAllProgress.
                        tvCurrentSchedule.setText(String.format(getString(R.string.str_file_current_schedule), FileCommonUtils.FormatFileSize(currentProgress)));
                        tvTotalSchedule.setText(String.format(getString(R.string.str_file_total_schedule), FileCopyManager.getInstance().getAllProgress()));
                    }
                });
            }

            @Override
            public void onFinish() {
                // Unlike onProgress, this callback does not post to the UI thread before hiding
                // the panel.
                llMigrateRoot.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Switches between browse mode and multi-select mode. MainActivity's delete bar and camera
     * button swap visibility, and the local delete header appears. The check-all icon becomes
     * INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public void setWordDeleteIsShow() {
        ((MainActivity) getActivity()).llWordDelete.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        ((MainActivity) getActivity()).ivCamera.setVisibility(isShowDeleteLayout ? View.GONE : View.VISIBLE);
        llDeleteHead.setVisibility(isShowDeleteLayout ? View.VISIBLE : View.GONE);
        ivCheckAll.setVisibility(isShowDeleteLayout ? View.INVISIBLE : View.VISIBLE);
        // A full rebind is needed because every row's checkbox and action bar depend on
        // isShowDeleteLayout.
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every row in the cached full list, including rows hidden by a search,
     * then rebinds all rows.
     */
    private void setListSelectAllType(boolean selectAll) {
        for (GeneralTableModel generalTableModel : generalTableModelList) {
            generalTableModel.setChecked(selectAll);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the checked rows of the cached full list into a new list. When the cache is null or
     * empty, the result is an empty list, never null.
     */
    private List<GeneralTableModel> getSelectedListFile() {
        List<GeneralTableModel> selectedList = new ArrayList<>();
        if (generalTableModelList == null || generalTableModelList.size() == 0) {
            return selectedList;
        }
        for (GeneralTableModel generalTableModel : generalTableModelList) {
            if (generalTableModel.isChecked()) {
                selectedList.add(generalTableModel);
            }
        }
        return selectedList;
    }

    /**
     * The local list shadows the field and holds only the checked rows. When none are checked, the
     * method returns without deleting or rebuilding anything.
     */
    private void deleteFile() {
        List<GeneralTableModel> generalTableModelList = getSelectedListFile();
        if (generalTableModelList.size() == 0) {
            return;
        }
        // The rows are removed from the adapter's data, and then the same models are deleted from
        // the database in one batch call.
        adapter.getData().removeAll(generalTableModelList);
        GeneralTableManager.getInstance().deleteMultipleDelete(generalTableModelList);
        // Other subscribers learn that documents were removed.
        EvenBusUtil.instance().postEventMesage(Constant.EVENT_DELETE_FILE_ITEM);
        // initData builds a new, empty adapter; the confirm handler fills it by calling
        // getAllFileDbData right after this returns.
        initData();
    }


}
