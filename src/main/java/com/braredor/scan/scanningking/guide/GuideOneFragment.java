/*
 * Shows the first guide page by filling the shared guide layout with this page's title,
 * description and picture. The three view fields are set through @BindView, and initData writes
 * the page content into them. No listeners are added.
 */
package com.braredor.scan.scanningking.guide;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonFragment;
import com.braredor.scan.scanningking.R;

public class GuideOneFragment extends BaseCommonFragment {
    @BindView(R.id.iv_guide_icon)
    ImageView ivGuideIcon;
    @BindView(R.id.tv_guide_desc)
    AppCompatTextView tvGuideDesc;
    @BindView(R.id.tv_guide_title)
    AppCompatTextView tvGuideTitle;

    @Override
    public void initData() {
        // Needs the fragment attached and the annotated fields bound, or getResources or the views
        // fail.
        tvGuideTitle.setText(getResources().getText(R.string.str_fragment_guide_one_title));
        tvGuideDesc.setText(getResources().getText(R.string.str_fragment_guide_one_desc));
        ivGuideIcon.setImageResource(R.mipmap.ic_fragment_guide_one_bg);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        // Only sets a flag kept by BaseCommonFragment, whose code decides its effect.
        isImmersionBarEnabled = true;
    }

    @Override
    protected int getLayoutResource() {
        // The same layout serves every guide page, so the three ids above must exist in it.
        return R.layout.fragment_guide;
    }
}
