/*
 * After inflation, takes the first child declared in XML as the content and appends the empty view
 * as the last child, hidden. showContent and showEmpty then toggle the two so that only one is
 * visible.
 */
package com.braredor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.braredor.common.R;

/**
 * Shows either its first child (the content) or the empty view home_file_all_document_empty.
 */
public class SwitchContentLayout extends FrameLayout {
    private View contentView;
    private View emptyView;

    public SwitchContentLayout(Context context) {
        super(context);
    }

    public SwitchContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null when the layout declares no children; the show methods then only toggle the empty
        // view.
        contentView = getChildAt(0);
        // Inflating with this layout as the root but not attached gives the empty view FrameLayout
        // params, and lets it be hidden before it is added.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.home_file_all_document_empty, this, false);
        emptyView.setVisibility(GONE);
        addView(emptyView);
    }

    public void showContent() {
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
        // Needs onFinishInflate to have run; for an instance built in code, emptyView is still
        // null here.
        emptyView.setVisibility(GONE);
    }

    public void showEmpty() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        emptyView.setVisibility(VISIBLE);
    }
}
