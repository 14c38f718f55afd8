/*
 * Binds the tools grid for BaseSectionQuickAdapter. Header entries fill item_title with their
 * title and hide its iv_free badge. Other entries fill item_tools with a title and icon, and show
 * the hot badge only for file type 9. Tile clicks go to the one listener set through
 * setItemClickListener; headers get no click handler here.
 */
package com.braredor.scan.scanningking.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.ToolBean;

import java.util.List;

/**
 * Tools tab grid: section titles (item_title, a whole row each) and tool tiles (item_tools).
 */
public class ToolAdapter extends BaseSectionQuickAdapter<ToolBean, BaseViewHolder> {

    public interface onItemClickListener {
        void onClickItem(ToolBean item);
    }

    /**
     * Null until setItemClickListener is called; tile clicks before then are dropped.
     */
    private onItemClickListener listener;

    public ToolAdapter(List<ToolBean> data) {
        // The first layout is used for tiles and the second for section headers, the order
        // BaseSectionQuickAdapter takes them in.
        super(R.layout.item_tools, R.layout.item_title, data);
    }

    public void setItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ToolBean item) {
        helper.setText(R.id.ct_title, item.getTitle());
        // The title layout's free badge is hidden on every header.
        helper.getView(R.id.iv_free).setVisibility(View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ToolBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageResource(R.id.iv_img, item.getIcon());
        // Same rule as the home tiles: only the count tool carries the hot badge.
        helper.getView(R.id.iv_hot).setVisibility(item.getFileType() == 9 ? View.VISIBLE : View.GONE);
        // The handler is set again on every bind, so a recycled view reports the item now bound to
        // it rather than an earlier one.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(item);
                }
            }
        });
    }
}
