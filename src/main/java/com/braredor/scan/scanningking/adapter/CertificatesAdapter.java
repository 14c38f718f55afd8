/*
 * Adapter for GeneralTableModel items: the base adapter inflates the row layout given at
 * construction for each item. It calls convert once per visible row, and convert fetches six views
 * of that row from the holder by id.
 */
package com.braredor.scan.scanningking.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class CertificatesAdapter extends BaseQuickAdapter<GeneralTableModel, BaseViewHolder> {

    /**
     * The layout id and list go straight to the base adapter, which keeps them as its data source.
     */
    public CertificatesAdapter(int layoutResId, List<GeneralTableModel> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GeneralTableModel item) {
        ImageView ivImgBg= helper.getView(R.id.iv_img_bg);
        TextView tvTypeName= helper.getView(R.id.tv_type_name);
        ImageView icCard= helper.getView(R.id.ic_card);
        TextView tvDetail= helper.getView(R.id.tv_detail);
        TextView tvShare= helper.getView(R.id.tv_share);
        ImageView checkbox= helper.getView(R.id.checkbox);

    }

}
