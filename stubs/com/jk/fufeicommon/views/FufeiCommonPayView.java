// Stand-in for the maker's pay/login library's FufeiCommonPayView (not published): the plan cards (one
// selected, the default first), a pay-method choice, a countdown to the end of the pay-time window, and the
// pay button (asks for login first). No discount dialog is offered.
package com.jk.fufeicommon.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FufeiCommonPayView extends LinearLayout {
    public interface PayViewCallback {
        void login();

        void countdownEnd();

        void finishActivity();

        void getAgency(String agency);

        void clickItem(FufeiCommonPlanBean.PlanData plan);

        void defaultItem(FufeiCommonPlanBean.PlanData plan);

        void clickPayButton(FufeiCommonPlanBean.PlanData plan);
    }

    private final LinearLayout planRow;
    private final TextView countdownText;
    private final RadioGroup agencyGroup;
    private final TextView payButton;
    private final float density;
    private List<FufeiCommonPlanBean.PlanData> plans = new ArrayList<>();
    private FufeiCommonPlanBean.PlanData selected;
    private PayViewCallback callback;
    private FufeiCommonBuyInfoView buyInfoView;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateCountdown(true);
        }
    };

    public FufeiCommonPayView(Context context) {
        this(context, null);
    }

    public FufeiCommonPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        countdownText = new TextView(context);
        countdownText.setTextColor(Color.parseColor("#E5453B"));
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setVisibility(GONE);
        addView(countdownText);

        planRow = new LinearLayout(context);
        planRow.setPadding(pad, pad, pad, pad);
        addView(planRow);

        agencyGroup = new RadioGroup(context);
        agencyGroup.setOrientation(HORIZONTAL);
        agencyGroup.setGravity(Gravity.CENTER);
        addAgency("微信支付", "wxpay");
        addAgency("支付宝", "alipay");
        agencyGroup.check(agencyGroup.getChildAt(0).getId());
        agencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (callback != null) {
                    callback.getAgency(currentAgency());
                }
            }
        });
        addView(agencyGroup);

        payButton = new TextView(context);
        payButton.setGravity(Gravity.CENTER);
        payButton.setTextColor(Color.WHITE);
        payButton.setTextSize(17);
        payButton.setPadding(pad, pad * 2, pad, pad * 2);
        payButton.setBackground(box(Color.parseColor("#CA8C38"), Color.parseColor("#CA8C38")));
        payButton.setText("立即开通");
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null || callback == null) {
                    return;
                }
                if (!FufeiCommonDataUtil.isLogin(getContext())) {
                    callback.login();
                } else {
                    callback.clickPayButton(selected);
                }
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad * 2, pad, pad * 2, pad);
        addView(payButton, lp);
    }

    static String formatPrice(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private void addAgency(String text, String agency) {
        RadioButton button = new RadioButton(getContext());
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTag(agency);
        agencyGroup.addView(button);
    }

    private String currentAgency() {
        return (String) agencyGroup.findViewById(agencyGroup.getCheckedRadioButtonId()).getTag();
    }

    private GradientDrawable box(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke((int) (2 * density), stroke);
        drawable.setCornerRadius(8 * density);
        return drawable;
    }

    public void setBuyInfoView(FufeiCommonBuyInfoView view) {
        buyInfoView = view;
        showSelected();
    }

    public void setPayViewCallback(PayViewCallback callback) {
        this.callback = callback;
        if (callback != null) {
            callback.getAgency(currentAgency());
            if (selected != null) {
                callback.defaultItem(selected);
            }
        }
    }

    /** Shows the plans; the one flagged is_default (else the first) is selected. */
    public void setPlanList(List<FufeiCommonPlanBean.PlanData> planList) {
        plans = planList == null ? new ArrayList<FufeiCommonPlanBean.PlanData>() : planList;
        selected = null;
        for (FufeiCommonPlanBean.PlanData plan : plans) {
            if (selected == null && plan.is_default() == 1) {
                selected = plan;
            }
        }
        if (selected == null && !plans.isEmpty()) {
            selected = plans.get(0);
        }
        showSelected();
        if (callback != null && selected != null) {
            callback.defaultItem(selected);
        }
        removeCallbacks(tick);
        updateCountdown(false);
    }

    private void select(FufeiCommonPlanBean.PlanData plan) {
        selected = plan;
        showSelected();
        if (callback != null) {
            callback.clickItem(plan);
        }
    }

    private void showSelected() {
        planRow.removeAllViews();
        int pad = (int) (8 * density);
        for (final FufeiCommonPlanBean.PlanData plan : plans) {
            plan.set_default(plan == selected ? 1 : 0);
            TextView card = new TextView(getContext());
            card.setGravity(Gravity.CENTER);
            card.setPadding(pad, pad * 2, pad, pad * 2);
            card.setText(plan.getName() + "\n¥" + formatPrice(plan.getPrice()) + "\n" + (plan.getSlogan() == null ? "" : plan.getSlogan()));
            card.setTextColor(Color.BLACK);
            card.setBackground(box(plan == selected ? Color.parseColor("#FFF3E0") : Color.WHITE,
                    plan == selected ? Color.parseColor("#CA8C38") : Color.parseColor("#DDDDDD")));
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(plan);
                }
            });
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(pad / 2, 0, pad / 2, 0);
            planRow.addView(card, lp);
        }
        payButton.setText(selected == null ? "立即开通" : "立即开通 ¥" + formatPrice(selected.getPrice()));
        if (buyInfoView != null) {
            buyInfoView.setPlan(selected);
        }
    }

    private void updateCountdown(boolean ticking) {
        long left = FufeiCommonDataUtil.getTimeLimitStartTime(getContext())
                + FufeiCommonDataUtil.getTimeLimitDuration(getContext()) - System.currentTimeMillis();
        if (left <= 0) {
            countdownText.setVisibility(GONE);
            if (ticking && callback != null) {
                callback.countdownEnd();
            }
            return;
        }
        long s = left / 1000;
        countdownText.setText(String.format(Locale.US, "限时特惠 剩余 %02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        countdownText.setVisibility(VISIBLE);
        postDelayed(tick, 1000);
    }

    /** No discount offer exists, so the caller may close the page. */
    public boolean checkShowDiscountsDialog() {
        return false;
    }

    public void release() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
