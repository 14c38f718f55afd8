/*
 * Shows the images a PDF yields as a grid of cards and lets the user either check images to export
 * or drag pages into a new order. initData extracts bitmaps on a background executor into
 * extractImageList, then builds the adapter over that list on the UI thread; every later step
 * reads or reorders the same list. In extract mode, checked beans are saved as image files and
 * then shared or posted as an event. In sort mode, each bean's sortPos, read in current list
 * order, becomes the page order of a rewritten PDF that is offered for sharing.
 */
package com.braredor.common.ui.pdf;

import android.app.Service;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.braredor.common.R;
import com.braredor.common.R2;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.bean.ExtractImageBean;
import com.braredor.common.bean.ExtractImageEventBean;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.pdf.adapter.ExtractImage2Adapter;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.PDFAnalysisUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.OnRecyclerItemClickListener;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 提取图片2
 */
public class ExtractImage2Activity extends BaseCommonActivity {

    @BindView(R2.id.toolbar)
    MyToolbar toolbar;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_export_file)
    CustomTextView tvExportFile;
    @BindView(R2.id.tv_export_img)
    CustomTextView tvExportImg;

    private int type;   //100001 提取图片；其他 排序

    /**
     * One bean per extracted bitmap. Its order is the on-screen order, because the adapter is
     * built over this list and onMove swaps entries in it.
     */
    private List<ExtractImageBean> extractImageList = new ArrayList<>();
    /**
     * Filled by getExtractImgList's background task with the saved image files of checked beans,
     * then read on the UI thread to share or post them.
     */
    private List<FileItemTableModel> selectImaList = new ArrayList<>();

    ExtractImage2Adapter adapter;
    private String filePath;        //pdf文件地址
    private String fileName;
    /**
     * Number of checked beans in extract mode; the export button refuses 0 and anything above 30.
     */
    private int size = 0;
    private boolean isSelectAll = false;
    /**
     * Source of the drag and target of its last move; clearView copies them into the old* fields
     * when the drag is released.
     */
    private int currentFromPosition;
    private int currentToPosition;
    private int oldCurrentFromPosition;
    private int oldCurrentToPosition;
    /**
     * Built in initListener. Drags start only from the long-click handler, because long-press drag
     * is turned off in the callback.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;

        Bundle bundle = getIntent().getBundleExtra(BaseConstant.BUNDLE);
        // Without the bundle, type stays 0 (sort mode), path and name stay null, and the toolbar
        // gets no title.
        if (bundle != null) {
            type = bundle.getInt("type");
            filePath = bundle.getString("data");
            fileName = bundle.getString("file_name");
            setToolbarUp(toolbar, fileName);
            if (type == 100001) {
                toolbar.setMenuText(getString(R.string.str_extract_image_select_all));
                toolbar.setMenuTextColor(R.color.colorAccent);
                toolbar.setMenuTextSize(14);

                // The export button starts as a count of checked images, formatted with 0.
                tvExportFile.setText(String.format(getString(R.string.str_extract_image_to_new_file_num), 0));
                tvExportImg.setVisibility(View.VISIBLE);
                tvExportImg.setText(getString(R.string.str_extract_image));
            } else {
                // Sort mode hides the image export and turns the main button into sharing the
                // reordered document.
                tvExportFile.setText(getString(R.string.str_share_document));
                tvExportImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        LoadingDialogUtil.showLoadingDialog(mContext, "");
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("time", "======000000==========" + XTimeUtil.timeYMDHMinSFigure(System.currentTimeMillis()));

                // Runs on the executor thread. Extracting every image can be slow, so the loading
                // dialog stays up until the UI callback below.
                List<Bitmap> list = PDFAnalysisUtils.getInstance().extractImage(ExtractImage2Activity.this, filePath);


                Log.e("time", "======111111==========" + XTimeUtil.timeYMDHMinSFigure(System.currentTimeMillis()));
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        ExtractImageBean bean = new ExtractImageBean();
                        bean.setBitmap(list.get(i));
                        bean.setChecked(false);
                        // sortPos keeps the bitmap's index in extraction order. Dragging moves the
                        // bean but never changes this value, and initPageAdjustment relies on
                        // that.
                        bean.setSortPos(i);
                        extractImageList.add(bean);
                    }
                }

                // The list is filled before this post, so the UI thread sees it complete. The
                // dialog closes whether or not any image was found.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!(extractImageList == null || extractImageList.size() <= 0)) {
                            setAdapterData(extractImageList);
                            Log.e("time", "======22222==========" + XTimeUtil.timeYMDHMinSFigure(System.currentTimeMillis()));
                        }
                        LoadingDialogUtil.closeLoadingDialog();

                    }
                });

            }
        });


    }

    private void setAdapterData(List<ExtractImageBean> extractImageList) {
        // The adapter gets the list itself, so swaps and checked flags made in this class are what
        // it shows.
        adapter = new ExtractImage2Adapter(this, extractImageList, type);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void menuItemClick(View view) {
        super.menuItemClick(view);
        // Each menu tap flips between checking every bean and clearing them all. size is set
        // directly rather than recounted: with 8 images it becomes 8, then 0 on the next tap.
        isSelectAll = !isSelectAll;
        if (isSelectAll) {
            size = extractImageList.size();
            toolbar.setMenuText(getString(R.string.str_cancel));
        } else {
            size = 0;
            toolbar.setMenuText(getString(R.string.str_extract_image_select_all));
        }
        for (int i = 0; i < extractImageList.size(); i++) {
            ExtractImageBean model = extractImageList.get(i);
            if (isSelectAll) {
                model.setChecked(true);
            } else {
                model.setChecked(false);
            }
            // Each row is notified with the "state" payload, the same one the click and drag
            // handlers use.
            adapter.notifyItemChanged(i, "state");
        }

        tvExportFile.setText(String.format(getString(R.string.str_extract_image_to_new_file_num), isSelectAll ? extractImageList.size() : 0));

    }

    @Override
    public void initListener() {
        tvExportFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 100001) {
                    // Checks run in order: nothing checked, then more than 30. For example, 31
                    // checked shows the limit toast and exports nothing.
                    if (size == 0) {
                        ToastUtil.toast("请选择图片");
                        return;
                    }
                    if (size > 30) {
                        ToastUtil.toast("最多只能选择30张");
                        return;
                    }
                    getExtractImgList(false);
                } else {
                    initPageAdjustment();
                }
            }
        });
        tvExportImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exports the checked images for sharing. An empty selection ends in the toast
                // inside getExtractImgList's UI callback.
                getExtractImgList(true);
            }
        });

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Only the extract mode checks pages; the page order keeps its labels.
                if (type != 100001) {
                    return;
                }
                isSelectAll = false;
                // The adapter position indexes extractImageList directly. This works because
                // onMove reorders this same list.
                ExtractImageBean bean = extractImageList.get(vh.getAdapterPosition());
                bean.setChecked(!bean.getChecked());
                adapter.notifyItemChanged(vh.getAdapterPosition(), "state");
                // size is recounted over every bean rather than adjusted by one, so it stays right
                // after select-all toggles. Example: with 5 images and 4 checked, tapping the
                // fifth gives size 5, equal to the list size, so the menu switches to cancel.
                size = 0;
                for (ExtractImageBean model : extractImageList) {
                    if (model.getChecked()) {
                        size++;
                    }
                }
                if (size > 0) {
                    if (size == extractImageList.size()) {
                        isSelectAll = true;
                        toolbar.setMenuText(getString(R.string.str_cancel));
                    } else {
                        isSelectAll = false;
                        toolbar.setMenuText(getString(R.string.str_extract_image_select_all));
                    }
                } else {
                    isSelectAll = false;
                    toolbar.setMenuText(getString(R.string.str_extract_image_select_all));
                }
                tvExportFile.setText(String.format(getString(R.string.str_extract_image_to_new_file_num), size));
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Works in either mode, since drags start only through this call.
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);//震动70毫秒
                vib.vibrate(70);
            }
        });

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid allows all four directions, any other layout only vertical. Swipe flags
                // are 0, so swiping is off.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // A drag starts here, so its source is where the page was picked up.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    currentFromPosition = currentToPosition = viewHolder.getAdapterPosition();
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

                // onMove can fire many times in one drag. Only the latest target is kept, while
                // the source set in onSelectedChanged stays.
                currentToPosition = toPosition;

                // Adjacent swaps shift every entry in between by one instead of exchanging only
                // the two ends. Example: moving from 1 to 3 swaps (1,2) then (2,3). The dragged
                // bean lands at 3, and the beans at 2 and 3 move to 1 and 2, matching
                // notifyItemMoved.
                if (fromPosition < toPosition) {
                    //分别把中间所有的item的位置重新交换
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(extractImageList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(extractImageList, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);  //清除
                // Runs when the drag is released. Rows between the drag's source and its last
                // target, either way round, are rebound with the "state" payload.
                if (oldCurrentFromPosition != currentFromPosition || oldCurrentToPosition != currentToPosition) {
                    oldCurrentFromPosition = currentFromPosition;
                    oldCurrentToPosition = currentToPosition;

                }

                // After the copy above, the old fields equal the current ones, so the range runs
                // from the drag's source to its last target. Example: a drag from 5 to 2 rebinds 4
                // rows starting at 2.
                adapter.notifyItemRangeChanged(Math.min(oldCurrentFromPosition, oldCurrentToPosition), Math.abs(oldCurrentToPosition - oldCurrentFromPosition) + 1, "state");


                Log.i("fromPosition", "clearView===currentFromPosition====" + currentFromPosition);
                Log.i("fromPosition", "clearView===currentToPosition====" + currentToPosition);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Returns false so ItemTouchHelper's own long press starts no drag;
                // onItemLongClick starts it instead.
                return false;
            }
        });

        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }


    /**
     * 提取选中的图片
     *
     * @param isShareType 分享类型 true 导出图片
     */
    private void getExtractImgList(boolean isShareType) {
        LoadingDialogUtil.showLoadingDialog(this, "正在提取中");
        // Cleared on the UI thread before the task starts, so a new export does not carry the
        // previous files.
        selectImaList.clear();

        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                List<ExtractImageBean> list = new ArrayList<>();
                list.clear();
                // Checked beans are gathered in current list order, so dragged positions carry
                // into the export order.
                for (ExtractImageBean model : extractImageList) {
                    if (model.getChecked()) {
                        list.add(model);
                    }
                }
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each checked bitmap is written out on this background thread. sortPos
                        // here is the index among the selected images, not the page index.
                        String path = FileCommonUtils.saveBitmapToGallery(true, FileCommonUtils.getFileName(5), list.get(i).getBitmap());
                        String name = FileCommonUtils.createImagePathGetFileName(true);
                        FileItemTableModel model = new FileItemTableModel(null, path, path, null);
                        model.setFolderName(name);
                        model.setSortPos(i);
                        selectImaList.add(model);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        // When no bean was checked, the list stays empty, so the toast shows and
                        // nothing is exported.
                        if (selectImaList.size() == 0) {
                            ToastUtil.toast("请选择图片");
                            return;
                        }
                        // true hands the saved files to the share popup inside a
                        // GeneralTableModel. false posts them over the event bus under
                        // "extractImageSuccessful".
                        if (isShareType) {
                            GeneralTableModel commonModel = new GeneralTableModel();
                            commonModel.setFileItemTableModelList(selectImaList);
                            commonModel.setFileType(12);
                            commonModel.setFileName(fileName);
                            FileTypeSharePopupUtils.getInstance().exportFile(ExtractImage2Activity.this, commonModel);
                        } else {
                            EvenBusUtil.instance().postEventMesage("extractImageSuccessful", new ExtractImageEventBean(selectImaList, fatherNode));
                        }
                    }
                });

            }
        });
    }

    /**
     * 按当前顺序重新生成pdf并分享
     */
    private void initPageAdjustment() {
        LoadingDialogUtil.showLoadingDialog(this, "正在合成中");
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Each bean's sortPos is its index in extraction order, so reading them in current
                // list order gives the new page order. Example: with 3 pages, dragging the first
                // to the end gives [1, 2, 0].
                List<Integer> pageOrder = new ArrayList<>();
                for (ExtractImageBean bean : extractImageList) {
                    pageOrder.add(bean.getSortPos());
                }
                // The output goes under the root file path, named after the title with .pdf added.
                String outPath = FileCommonUtils.getRootFilePath() + fileName + ".pdf";
                PDFAnalysisUtils.getInstance().pdfPageAdjustment(filePath, outPath, pageOrder.toArray(new Integer[pageOrder.size()]));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        // The share dialog opens with outPath once the rewrite call has returned.
                        FufeiCommonShareDialog dialog = new FufeiCommonShareDialog(mContext);
                        dialog.setFilePath(outPath);
                        dialog.show();
                    }
                });

            }
        });
    }
}
