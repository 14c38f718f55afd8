/*
 * Shows the pages from the launching intent as a three-column grid of numbered thumbnails and lets
 * the user drag them into a new order. Dragging swaps entries in the same list the adapter
 * displays, so the list order always matches the screen. On confirm, each page's sortPos is set to
 * its index and the list is posted on the event bus under EVENT_PICTURE_SORT before the screen
 * closes. Leaving the screen any other way sends nothing.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.glide.ImageLoaderUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.weight.Constant;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * 调整顺序: the pages' thumbnails in a grid, reordered by drag; confirm hands the new order back to
 * the edit screen.
 */
public class PhotoSortActivity extends BaseCommonActivity {

    /**
     * Page list from the intent's GeneralTableModel. It stays null when no bundle arrived, and
     * initData and the confirm handler check for that.
     */
    List<FileItemTableModel> fileItemTableModelList;
    CommonBaseRVAdapter<FileItemTableModel> adapter;
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_sort;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp((MyToolbar) findViewById(R.id.toolbar), getString(R.string.str_sort_title));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle the grid is never filled and confirm does nothing.
        if (bundle == null) {
            return;
        }
        GeneralTableModel generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
    }

    @Override
    public void initData() {
        if (fileItemTableModelList == null) {
            return;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommonBaseRVAdapter<FileItemTableModel>(R.layout.item_photo_sort, fileItemTableModelList) {
            @Override
            protected void convertData(BaseViewHolder helper, FileItemTableModel item) {
                ImageLoaderUtils.displaNoCahceDefalutResouce(PhotoSortActivity.this, helper.getView(R.id.iv_image), FileCommonUtils.getShowImagePath(item));
                // The number is the position plus one, taken when the cell binds. It goes stale
                // during a drag until clearView refreshes it.
                helper.setText(R.id.tv_page, String.valueOf(helper.getAdapterPosition() + 1));
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Drag is allowed in all four directions because grid neighbours sit left, right, above
        // and below. The swipe flags are 0, so onSwiped is not triggered.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Each move step swaps neighbours, which walks the dragged item along. Dragging A
                // from slot 0 to slot 2 in A, B, C swaps (0,1) and then (1,2), giving B, C, A.
                Collections.swap(fileItemTableModelList, from.getAdapterPosition(), to.getAdapterPosition());
                // Reporting the move lets the grid animate the change instead of rebinding every
                // item.
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Page numbers follow the new order.
                adapter.notifyDataSetChanged();
            }
        }).attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileItemTableModelList == null) {
                    return;
                }
                for (int i = 0; i < fileItemTableModelList.size(); i++) {
                    // Writes each page's index into it so the receiver gets the order as values,
                    // with the first page at 0.
                    fileItemTableModelList.get(i).setSortPos(i);
                }
                EventEditBean eventEditBean = new EventEditBean();
                eventEditBean.setFileItemTableModelList(fileItemTableModelList);
                // The edit screen receives the reordered pages through this event.
                EvenBusUtil.instance().postEventMesage(Constant.EVENT_PICTURE_SORT, eventEditBean);
                finish();
            }
        });
    }
}
