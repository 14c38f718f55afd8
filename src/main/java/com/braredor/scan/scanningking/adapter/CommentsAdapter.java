/*
 * Shows a list of VipContentBean entries as comment rows, each with an avatar drawable, a name and
 * text, and a visible star image. A divider line is drawn under every row except the last.
 */
package com.braredor.scan.scanningking.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.VipContentBean;

import java.util.List;

public class CommentsAdapter extends BaseQuickAdapter<VipContentBean, BaseViewHolder> {
    /**
     * Same list reference given to the base adapter; it is read only to find the last position for
     * the divider rule.
     */
    List<VipContentBean> list;
    public CommentsAdapter(int layoutResId, List<VipContentBean> list) {
        super(layoutResId, list);
        this.list=list;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipContentBean item) {
        // Null items are skipped, so their row keeps whatever the recycled holder last showed.
        if (item !=null){
            helper.setImageDrawable(R.id.iv_comment_avatar, item.getDrawable());
            helper.setText(R.id.tv_comment_name, item.getTitle());
            helper.setText(R.id.tv_comment_content, item.getContent());
            helper.setVisible(R.id.img_start,true);
            View lineView = helper.getView(R.id.line);

            // The holder position is compared with the last index. With 3 items, the row at
            // position 2 hides its line and positions 0 and 1 show it.
            if (helper.getPosition() == list.size()-1){
                lineView.setVisibility(View.GONE);
            }else {
                lineView.setVisibility(View.VISIBLE);
            }

        }
    }

}
