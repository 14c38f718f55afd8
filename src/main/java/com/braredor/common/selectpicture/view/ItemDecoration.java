/*
 * Converts the dp gaps to pixels once, then for each item either lays it out in a single
 * horizontal row or splits the horizontal gap across grid spans. In the span case every column
 * gives up the same width. A LinearLayoutManager's own orientation wins over the constructor's,
 * which applies only to other layout managers, and grids always take the span branch.
 */
package com.braredor.common.selectpicture.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between items: a horizontal gap and a vertical gap in dp. The outer borders get
 * the same gap only when enabled.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int horizontalSpace;
    private final int verticalSpace;
    private boolean drawBorderTopAndBottom;
    private boolean drawBorderLeftAndRight;

    public ItemDecoration(Context context, int orientation, float horizontalSpaceDp, float verticalSpaceDp) {
        float density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // Adding 0.5 before the cast rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // which gives 14.
        this.horizontalSpace = (int) (horizontalSpaceDp * density + 0.5f);
        this.verticalSpace = (int) (verticalSpaceDp * density + 0.5f);
    }

    public void setDrawBorderTopAndBottom(boolean drawBorderTopAndBottom) {
        this.drawBorderTopAndBottom = drawBorderTopAndBottom;
    }

    public void setDrawBorderLeftAndRight(boolean drawBorderLeftAndRight) {
        this.drawBorderLeftAndRight = drawBorderLeftAndRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the offsets it was
        // given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int layoutOrientation = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation() : orientation;
        int count = state.getItemCount();
        // In a single row, an item's left offset is the gap to its neighbour; the first item's
        // left and the last item's right get a gap only when left and right borders are on.
        if (!(lm instanceof GridLayoutManager) && layoutOrientation == RecyclerView.HORIZONTAL) {
            // one row of items
            outRect.left = position == 0 ? (drawBorderLeftAndRight ? horizontalSpace : 0) : horizontalSpace;
            outRect.right = position == count - 1 && drawBorderLeftAndRight ? horizontalSpace : 0;
            outRect.top = drawBorderTopAndBottom ? verticalSpace : 0;
            outRect.bottom = drawBorderTopAndBottom ? verticalSpace : 0;
            return;
        }
        // These defaults make a plain vertical list one column: spanIndex 0, spanSize 1, and a row
        // equal to the position.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        if (drawBorderLeftAndRight) {
            // Multiplying before dividing keeps the integer steps even. With a gap of 30 over 3
            // spans, the columns get left/right 30/10, 20/20 and 10/30, so every item loses 40 and
            // every gap is 30.
            outRect.left = horizontalSpace - spanIndex * horizontalSpace / spanCount;
            outRect.right = (spanIndex + spanSize) * horizontalSpace / spanCount;
        } else {
            // Without borders, the same gap of 30 over 3 spans gives 0/20, 10/10 and 20/0: each
            // item loses 20 and only the inner gaps remain.
            outRect.left = spanIndex * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (spanIndex + spanSize) * horizontalSpace / spanCount;
        }
        if (drawBorderTopAndBottom) {
            // With borders, the first row also gets a top gap and every row gets a bottom gap;
            // without them, only rows after the first get a top gap.
            outRect.top = row == 0 ? verticalSpace : 0;
            outRect.bottom = verticalSpace;
        } else {
            outRect.top = row > 0 ? verticalSpace : 0;
            outRect.bottom = 0;
        }
    }
}
