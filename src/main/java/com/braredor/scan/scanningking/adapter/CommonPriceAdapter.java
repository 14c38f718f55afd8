/*
 * Renders selectable paid-plan cards from FufeiCommonPlanBean.PlanData and tracks which one is
 * chosen. Plans are chosen through each item's is_default flag. convert sizes each card from the
 * total plan count and shows the price divided by 100. It styles the card as selected when
 * is_default is 1. A tap clears the flag on all plans and sets it on the tapped one. It then
 * notifies the registered listener and rebinds the whole list, so the selected styling moves to
 * that card.
 */
package com.braredor.scan.scanningking.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class CommonPriceAdapter extends BaseQuickAdapter<FufeiCommonPlanBean.PlanData, BaseViewHolder> {

    /**
     * The shared list whose is_default flags hold the selection. The click handler mutates these
     * objects directly, and the base adapter renders the same list.
     */
    List<FufeiCommonPlanBean.PlanData> list;

    public CommonPriceAdapter(int layoutResId, List<FufeiCommonPlanBean.PlanData> list, boolean payMethods) {
        super(layoutResId, list);
        this.list = list;
        this.payMethods = payMethods;
    }

    /**
     * When true, a trial or first-month price takes the place of the regular price in the shown
     * figure.
     */
    boolean payMethods;

    @Override
    protected void convert(BaseViewHolder helper, FufeiCommonPlanBean.PlanData item1) {

        if (item1 != null) {
            FrameLayout flContainer = helper.getView(R.id.fl_container);
            LinearLayout rootView = helper.getView(R.id.rootView);
            ImageView ivRootLayout = helper.getView(R.id.iv_root_layout);
            TextView tvVipName = helper.getView(R.id.tv_vip_name);
            TextView tvVipPrice = helper.getView(R.id.tv_vip_price);
            TextView tvVipOriginalCost = helper.getView(R.id.tv_vip_original_cost);
            TextView tvVipContent = helper.getView(R.id.tv_vip_content);
            TextView ivFlashSale = helper.getView(R.id.iv_flash_sale);

            ViewGroup.LayoutParams layoutParams1 = flContainer.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The starting width is a third of the screen minus 10 px; on a 1080 px screen that
            // gives 350. Exactly three plans keep this width and the layout's default price text
            // size.
            layoutParams.width = DisplayUtil.getScreenWidth(mContext) / 3 - 10;
            // More than three plans get a fixed dp_110 width and 25sp price text. Fewer than three
            // widen the outer container to dp_120 and use 30sp instead.
            if (list.size() > 3) {//大于3个
                layoutParams.width = UIUtils.getXmlDp(R.dimen.dp_110);
                rootView.setLayoutParams(layoutParams);
                tvVipPrice.setTextSize(25f);
            } else if (list.size() < 3) {
                layoutParams1.width = UIUtils.getXmlDp(R.dimen.dp_120);
                flContainer.setLayoutParams(layoutParams1);
                tvVipPrice.setTextSize(30f);
            }
            rootView.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(item1.getName())) {
                tvVipName.setText(item1.getName());
            }
            // Integer division drops the remainder, so a price of 1990 displays as "19".
            int price = item1.getPrice() / 100;
            // The trial price wins over the first-month price when both are positive. For example,
            // trial 100 and first month 900 shows "1". If neither is positive, the regular price
            // is shown even when payMethods is true.
            if (payMethods && (item1.getTrial_price()>0 || item1.getFirst_month_price()>0)) {
                if (item1.getTrial_price() > 0) {
                    tvVipPrice.setText(item1.getTrial_price() / 100+"");
                }else {
                    tvVipPrice.setText(item1.getFirst_month_price() / 100+"");
                }
            } else {
                tvVipPrice.setText(price+"");
            }
            tvVipPrice.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/MiSans-Bold.ttf"));
            tvVipOriginalCost.setText(item1.getSlogan());
            // The slogan is drawn struck through, with anti-aliasing kept on for the struck text.
            tvVipOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvVipOriginalCost.getPaint().setAntiAlias(true);
            if (!TextUtils.isEmpty(item1.getDeschand())) {
                tvVipContent.setText(item1.getDeschand());
            }
            // The flash-sale label appears only when a description exists; otherwise it is removed
            // from the layout.
            if (!TextUtils.isEmpty(item1.getDescription())) {
                ivFlashSale.setVisibility(View.VISIBLE);
                ivFlashSale.setText(item1.getDescription());
            } else {
                ivFlashSale.setVisibility(View.GONE);
            }
            // Only is_default equal to 1 counts as selected. Any other value gets the unselected
            // background and colours.
            if (item1.is_default() == 1) {
                ivRootLayout.setImageResource(R.drawable.drawable_vip_plan_selected_bg);
                tvVipContent.setTextColor(mContext.getResources().getColor(R.color.white));
                tvVipContent.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_vip_plan_describe_selected_bg));
                tvVipOriginalCost.setTextColor(mContext.getResources().getColor(R.color.color_CA8C38));
            } else {
                ivRootLayout.setImageResource(R.drawable.drawable_vip_plan_unselected_bg);
                tvVipOriginalCost.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvVipContent.setTextColor(mContext.getResources().getColor(R.color.color_B59966));
                tvVipContent.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_vip_plan_describe_unselected_bg));
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item1 != null && (list != null || list.size() >= 0)) {
                    // Every plan is reset to 0 first, so after the tap exactly one plan in the
                    // list carries the flag.
                    for (FufeiCommonPlanBean.PlanData vipPlanBean : list) {
                        vipPlanBean.set_default(0);
                    }
                    list.get(helper.getPosition()).set_default(1);

                    if (onClickListener != null) {
                        onClickListener.itemClickListener(item1, helper.getPosition());
                    }
                    // Rebinding all rows is needed because the previously selected card must also
                    // redraw with the unselected style.
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Optional; when no listener is set, taps still move the selection but notify no one.
     */
    public void setOnClickListener(setItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public setItemClickListener onClickListener;

    /**
     * Receives the tapped plan and its holder position after the selection flags have been
     * updated.
     */
    public interface setItemClickListener {
        void itemClickListener(FufeiCommonPlanBean.PlanData planData, int position);
    }
}
