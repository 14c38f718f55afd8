/*
 * A snapping horizontal RecyclerView picks a file type from its list. A tap or startSmoothScroll
 * only records a pending position. onLayout then scrolls that item into view, scrolls it to the
 * centre, or selects it if it is already centred. When any scroll comes to rest, the view snapped
 * to the centre is selected, and select reports only positions that differ from the last one.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.scan.scanningking.adapter.CameraWheelAdapter;
import com.braredor.scan.scanningking.bean.CommonModel;

import java.util.List;

/**
 * Horizontal wheel of file types under the shutter. The item that settles in the middle is the
 * selected one; each new selection, the first one included, is reported through
 * PositionChangeListener.change. Tapping an item scrolls it to the middle.
 */
public class CameraWheelRycView extends RecyclerView {

    public interface PositionChangeListener {
        void change(int position, CommonModel bean);
    }

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private CameraWheelAdapter adapter;
    private List<CommonModel> list;
    private PositionChangeListener listener;
    /**
     * Starts at -1 so the first selection, whatever its position, always differs and is reported.
     */
    private int selectedPosition = -1;
    /**
     * Position to bring to the middle at the next layout; -1 when none.
     */
    private int pendingPosition = -1;

    public CameraWheelRycView(Context context) {
        this(context, null);
    }

    public CameraWheelRycView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraWheelRycView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(this);
    }

    public void setList(List<CommonModel> list) {
        this.list = list;
        adapter = new CameraWheelAdapter(getContext(), list);
        adapter.setOnItemClickListener(new CameraWheelAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startSmoothScroll(position);
            }
        });
        setAdapter(adapter);
    }

    public void startSmoothScroll(int position) {
        pendingPosition = position;
        // Handled in onLayout, where the item's view and the widths are known.
        requestLayout();
    }

    public void setOnPositionChangeListener(PositionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the width on both sides lets the first and last items reach the middle.
        setPadding(w / 2, 0, w / 2, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Nothing to do without a pending position, before the view has a width, or before
        // setList.
        if (pendingPosition < 0 || getWidth() == 0 || list == null) {
            return;
        }
        final int position = pendingPosition;
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            // Not laid out yet: bring it on screen, the next layout centres it.
            layoutManager.scrollToPosition(position);
            return;
        }
        // Cleared only once the item's view exists, so the scroll-into-view path above retries on
        // the next layout.
        pendingPosition = -1;
        // Horizontal distance from the item to the centre snap point: an item 120 px right of
        // centre gives 120 and is scrolled by that much.
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
        if (distance == null || distance[0] == 0) {
            // Both actions are posted so that no scroll or adapter change starts while the layout
            // pass is still running.
            post(new Runnable() {
                @Override
                public void run() {
                    select(position);
                }
            });
        } else {
            final int dx = distance[0];
            post(new Runnable() {
                @Override
                public void run() {
                    // When this scroll settles, onScrollStateChanged sees the idle state and
                    // selects the centred item.
                    smoothScrollBy(dx, 0);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(layoutManager);
            if (view != null) {
                // After a fling, drag or posted scroll, the snap helper finds the view nearest the
                // centre, and its adapter position is selected.
                select(getChildAdapterPosition(view));
            }
        }
    }

    private void select(int position) {
        // Ignores NO_POSITION, the position already selected, and calls before setList.
        if (position == NO_POSITION || position == selectedPosition || list == null) {
            return;
        }
        selectedPosition = position;
        adapter.selectPosition(position);
        if (listener != null) {
            listener.change(position, list.get(position));
        }
    }
}
