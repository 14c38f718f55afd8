// Stand-in for the maker's pay/login library's FufeiCommonBuyInfoView (not published): a line telling the
// plan the pay view has selected and its price; hidden while none is selected.
package com.jk.fufeicommon.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;

public class FufeiCommonBuyInfoView extends LinearLayout {
    private final TextView infoText;

    public FufeiCommonBuyInfoView(Context context) {
        this(context, null);
    }

    public FufeiCommonBuyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoText = new TextView(context);
        infoText.setTextColor(Color.parseColor("#CA8C38"));
        addView(infoText);
        setVisibility(GONE);
    }

    public void setPlan(FufeiCommonPlanBean.PlanData plan) {
        setVisibility(plan == null ? GONE : VISIBLE);
        if (plan != null) {
            infoText.setText("已选：" + plan.getName() + " ¥" + FufeiCommonPayView.formatPrice(plan.getPrice()));
        }
    }
}
