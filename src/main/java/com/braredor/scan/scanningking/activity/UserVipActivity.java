/*
 * Shows the VIP purchase screen: a looping image banner, a horizontal strip of feature images and
 * a pay view whose callbacks record the chosen plan, ask for login and start payment. init binds
 * the views, reads the launch extras, styles the status bar, fills both image lists, wires the
 * listeners and logs a statistics event. The chosen plan is kept in currentPriceBean, so a payment
 * cut short by login can resume when the login-success event arrives. finish is intercepted so
 * that a non-VIP user may first see a discount dialog, and getResources pins the font scale to the
 * default.
 */
package com.braredor.scan.scanningking.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.VipAdapter;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVipActivity extends VipBaseActivity {

    @BindView(R.id.vip_recyclerView)
    AutoPollRecyclerView mRecyclerView;
    @BindView(R.id.img_close)
    ImageView imgClose;//关闭
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;
    @BindView(R.id.tv_resetPay)
    TextView resetPay;

    List<FufeiCommonPlanBean.PlanData> priceList;
    private Unbinder unbinder;
    /**
     * Plan last reported by the pay view as the default, clicked or paid item. It stays null until
     * the pay view reports one, and a LOGIN_SUCCESS event pays with it.
     */
    private FufeiCommonPlanBean.PlanData currentPriceBean = null;
    private Integer[] imgList = {
            R.mipmap.ic_new_vip_one, R.mipmap.ic_new_vip_two, R.mipmap.ic_new_vip_three, R.mipmap.ic_new_vip_four,
            R.mipmap.ic_new_vip_five, R.mipmap.ic_new_vip_six, R.mipmap.ic_new_vip_sever, R.mipmap.ic_new_vip_eight,
            R.mipmap.ic_new_vip_nine, R.mipmap.ic_new_vip_ten, R.mipmap.ic_new_vip_eleven, R.mipmap.ic_new_vip_twelve
    };
    private Integer[] bannerList = {
            R.mipmap.ic_banner_one, R.mipmap.ic_banner_two, R.mipmap.ic_banner_three
    };
    /**
     * Read from the launch bundle. When true, finish closes at once without the discount check.
     */
    boolean isSave;
    boolean payMethods;
    /**
     * Parent node for the opening statistics event. It comes from the bundle when there is one,
     * otherwise straight from the intent extra.
     */
    String fatherNode;

    /**
     * Set just before a finish that must skip the discount dialog, such as after payment or once
     * the pay view declined to show the dialog.
     */
    private boolean isBack = false;

    Context mContext;
    public ImmersionBar mImmersionBar;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_user_vip;
    }

    @Override
    public int setPaySuccessDialogType() {
        return 1;
    }

    @Override
    protected void init() {
        ARouter.getInstance().inject(this);
        setWebview(findViewById(R.id.webView));
        // Views must be bound before setPayView, initData and initViewListener touch payView, the
        // banner and the list, because those fields are null until this call.
        unbinder = ButterKnife.bind(this);
        mContext = getApplicationContext();
        setPayView(payView);
        // With a bundle, both is_save and statistics come from it. Without one, only statistics is
        // read and isSave stays false.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            isSave = bundle.getBoolean("is_save");
            fatherNode = bundle.getString("statistics");
        } else {
            fatherNode = getIntent().getStringExtra("statistics");
        }
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).keyboardEnable(false).fitsLayoutOverlapEnable(true).navigationBarColor(R.color.white).init();
        initData();
        initViewListener();
        StatisticsManager.INSTANCE.statistics(fatherNode, "main_pay");
        setStatisticsFatherNode("main_pay");
        // The bottom layout's height is known only after layout, so the scroll view's bottom
        // padding is set in a posted runnable rather than here.
        llBottomLayout.post(() -> {
            int totalHeight = llBottomLayout.getHeight();
            scrollView.setPadding(0, 0, 0, totalHeight);
        });
        // The restore-purchase text is shown only when this check returns exactly 1; any other
        // value hides it.
        if (FufeiCommonDataUtil.INSTANCE.getHuaweiIsEnvReady(this) == 1) {
            resetPay.setVisibility(View.VISIBLE);
        } else {
            resetPay.setVisibility(View.GONE);
        }

        payView.setBuyInfoView(findViewById(R.id.buyInfoView));
    }



    private void initData() {
        setBannerView();
        initVipAdapter();
    }


    private void setBannerView() {
        mBanner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(bannerList)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int size, int position) {
                // FIT_XY stretches each banner image to fill the holder's image view, ignoring its
                // aspect ratio.
                holder.imageView.setAdjustViewBounds(true);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setImageResource(data);
            }
        });

        mBanner.isAutoLoop(true);
        mBanner.setIndicator(new CircleIndicator(this));
        mBanner.setScrollBarFadeDuration(1000);
        mBanner.setIndicatorSelectedColor(getColor(R.color.colorAccent));
        mBanner.start();
    }

    private void initVipAdapter() {
        if (imgList.length > 0) {
            VipAdapter vipAdapter = new VipAdapter(this, Arrays.asList(imgList));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
            ItemDecoration mItemDecoration = new ItemDecoration(this, LinearLayoutManager.HORIZONTAL, 12, 10);
            mItemDecoration.setDrawBorderTopAndBottom(true);
            mRecyclerView.addItemDecoration(mItemDecoration);
            mRecyclerView.setAdapter(vipAdapter);
            // Started only after the layout manager, both decorations and the adapter are in
            // place.
            mRecyclerView.start();
        }
    }


    private void initViewListener() {
        imgClose.setOnClickListener(view -> {
            finish();
        });
        resetPay.setOnClickListener(view -> {
            restorePurchase();
        });
        // Every selection callback overwrites currentPriceBean, so it always holds the plan the
        // pay view reported last.
        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {
            @Override
            public void login() {
                StatisticsManager.INSTANCE.statistics("main_pay", "main_pay_login");
                FufeiCommonLoginDialog.Companion.launchActivity(UserVipActivity.this, "main_pay");
            }

            @Override
            public void countdownEnd() {
                refreshPlanList();
            }

            @Override
            public void finishActivity() {
                // Setting isBack lets the following finish skip the discount check.
                isBack = true;
                finish();
            }

            @Override
            public void getAgency(String token) {
                setMAgency(token);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData price) {
                currentPriceBean = price;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData price) {
                currentPriceBean = price;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData price) {
                // The plan is stored before the checks so it survives the login detour: a user who
                // is not logged in gets the login screen, and onReceiveEvent pays with this plan
                // after LOGIN_SUCCESS.
                currentPriceBean = price;
                if (currentPriceBean == null) {
                    return;
                }
                if (!VipManager.INSTANCE.isLogin()) {
                    FufeiCommonLoginDialog.Companion.launchActivity(UserVipActivity.this, "main");
                    return;
                }
                pay(currentPriceBean);
            }
        });
    }

    @Override
    protected void paySuccess() {
        isBack = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Closes at once for a VIP, after isBack is set, or when isSave was passed. Otherwise it asks
     * the pay view for its discount dialog. If that returns false, isBack is set and the recursive
     * call closes the activity. A true result leaves the activity open.
     */
    @Override
    public void finish() {
        if (VipManager.INSTANCE.isVip() || isBack || isSave)
            super.finish();
        else {
            if (!payView.checkShowDiscountsDialog()) {
                isBack = true;
                finish();
            }
        }
    }


    /**
     * Runs on the main thread. After login, a user who is already VIP just leaves. Otherwise the
     * statistics node changes and payment resumes with the remembered plan, if one was chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case LOGIN_SUCCESS:
                if (VipManager.INSTANCE.isVip()) {
                    finish();
                } else {
                    setStatisticsFatherNode("main_pay_login");
                    if (currentPriceBean != null) {
                        pay(currentPriceBean);
                    }
                }
                break;
        }
    }

    /**
     * 强制事件字体大小不改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //app 字体大小不随系统改变
        if (newConfig.fontScale != 1) {
            // Called for its side effect: getResources rewrites the resources' configuration
            // whenever the font scale is not 1.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // A non-default scale such as 1.3 triggers replacing the configuration with a default one,
        // so text renders at scale 1. setToDefaults resets every configuration field, not only
        // fontScale.
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

}
