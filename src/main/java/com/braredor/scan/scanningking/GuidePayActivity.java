/*
 * Purchase screen shown after the guide, with a looping banner, a scrolling strip of membership
 * images and a FufeiCommonPayView that reports plan choices and taps through a callback. The
 * chosen plan is kept so a purchase can resume once a login-success event arrives. Leaving through
 * finish opens MainActivity. A user who is not VIP and not yet marked done is first offered a
 * discount dialog by the pay view. System font scaling is cancelled so text keeps its designed
 * size.
 */
package com.braredor.scan.scanningking;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.base.VipBaseActivity;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.jk.fufeicommon.views.FufeiCommonBuyInfoView;
import com.jk.fufeicommon.views.FufeiCommonPayView;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.adapter.VipAdapter;
import com.braredor.scan.scanningking.view.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 使用到的支付
 *
 */
public class GuidePayActivity extends VipBaseActivity {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.vip_recyclerView)
    AutoPollRecyclerView mRecyclerView;
    @BindView(R.id.tv_resetPay)
    TextView resetPay;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(R.id.payView)
    FufeiCommonPayView payView;

    public ImmersionBar mImmersionBar;
    private Unbinder unbinder;

    /**
     * Plan last reported by the pay view; it is null until a default or clicked item arrives, and
     * it is reused after login to continue the purchase.
     */
    private FufeiCommonPlanBean.PlanData currentPriceBean = null;

    private Integer[] imgList = {
            R.mipmap.ic_new_vip_one, R.mipmap.ic_new_vip_two, R.mipmap.ic_new_vip_three,
            R.mipmap.ic_new_vip_four, R.mipmap.ic_new_vip_five, R.mipmap.ic_new_vip_six,
            R.mipmap.ic_new_vip_sever, R.mipmap.ic_new_vip_eight, R.mipmap.ic_new_vip_nine,
            R.mipmap.ic_new_vip_ten, R.mipmap.ic_new_vip_eleven, R.mipmap.ic_new_vip_twelve
    };

    private Integer[] bannerList = {
            R.mipmap.ic_banner_one, R.mipmap.ic_banner_two, R.mipmap.ic_banner_three
    };

    /**
     * When true, finish skips the discount offer; it is set by payment success, by the pay view's
     * finishActivity callback and by the no-dialog path in finish.
     */
    private boolean isBack = false;
    Context mContext;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_guide_pay;
    }

    @Override
    protected void init() {
        StatisticsManager.INSTANCE.statistics("application", "guide_pay");
        setStatisticsFatherNode("guide_pay");
        // Binding must happen before any bound view, such as payView or llBottomLayout, is used
        // below.
        unbinder = ButterKnife.bind(this);
        mContext = this.getApplicationContext();
        WebView mWebView = findViewById(R.id.webView);
        setWebview(mWebView);
        setPayView(payView);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .fitsLayoutOverlapEnable(true)
                .navigationBarColor(R.color.white)
                .init();
        initData();
        initViewListener();
        // Posting waits for layout, so getHeight returns the measured bar height instead of 0; the
        // scroll view then gets that much bottom padding, for example 180 px of padding for a 180
        // px bar.
        llBottomLayout.post(new Runnable() {
            @Override
            public void run() {
                int paddingBottom = llBottomLayout.getHeight();
                scrollView.setPadding(0, 0, 0, paddingBottom);
            }
        });

        // Only a return value of 1 shows the restore-purchase button; any other value hides it.
        if (FufeiCommonDataUtil.INSTANCE.getHuaweiIsEnvReady(this) == 1) {
            //展示华为专属恢复购买
            resetPay.setVisibility(View.VISIBLE);
        } else {
            resetPay.setVisibility(View.GONE);
        }

        payView.setBuyInfoView((FufeiCommonBuyInfoView) findViewById(R.id.buyInfoView));

    }

    private void initData() {
        setBannerView();
        initVipAdapter();

    }

    private void setBannerView() {
        mBanner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(bannerList)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer imageRes, int position, int size) {
                holder.imageView.setAdjustViewBounds(true);
                // FIT_XY stretches each image to the holder's bounds without keeping its aspect
                // ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setImageResource(imageRes);
            }
        });
        mBanner.isAutoLoop(true);
        mBanner.setIndicator(new CircleIndicator(this));
        mBanner.setScrollBarFadeDuration(1000);
        mBanner.setIndicatorSelectedColor(getColor(R.color.colorAccent));
        mBanner.start();

    }

    private void initViewListener() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish, so a non-VIP user may see the discount offer
                // instead of leaving.
                finish();
            }
        });
        resetPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restorePurchase();
            }
        });

        payView.setPayViewCallback(new FufeiCommonPayView.PayViewCallback() {

            @Override
            public void login() {
                StatisticsManager.INSTANCE.statistics("guide_pay", "guide_pay_login");
                FufeiCommonLoginDialog.Companion.launchActivity(GuidePayActivity.this, "guide_pay");
            }

            @Override
            public void countdownEnd() {
                refreshPlanList();
            }

            @Override
            public void finishActivity() {
                // Set before finishing so the pay view's own exit is not intercepted by the
                // discount check.
                isBack = true;
                finish();
            }

            @Override
            public void getAgency(String mAgency) {
                setMAgency(mAgency);
            }

            @Override
            public void clickItem(FufeiCommonPlanBean.PlanData mPriceBean) {
                // clickItem and defaultItem both store the plan so the login handler can pay with
                // it later.
                currentPriceBean = mPriceBean;
            }

            @Override
            public void defaultItem(FufeiCommonPlanBean.PlanData mPriceBean) {
                currentPriceBean = mPriceBean;
            }

            @Override
            public void clickPayButton(FufeiCommonPlanBean.PlanData mPriceBean) {
                currentPriceBean = mPriceBean;
                // A tap with no plan does nothing.
                if (currentPriceBean == null) {
                    return;
                }

                pay(currentPriceBean);
            }


        });
    }

    private void initVipAdapter() {
        // imgList holds 12 images, so this branch runs.
        if (imgList.length > 0) {
            VipAdapter vipAdapter = new VipAdapter(this, Arrays.asList(imgList));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
            ItemDecoration mDecoration = new ItemDecoration(this, RecyclerView.HORIZONTAL, 12, 10);
            mDecoration.setDrawBorderTopAndBottom(true);
            mRecyclerView.addItemDecoration(mDecoration);
            mRecyclerView.setAdapter(vipAdapter);
            mRecyclerView.start();
        }
    }


    @Override
    protected void paySuccess() {
        // Marking isBack lets finish go straight to MainActivity without the discount offer.
        isBack = true;
        finish();
    }


    @Override
    public void finish() {
        // For a non-VIP user who has not finished, checkShowDiscountsDialog returning true means
        // the dialog is shown and the activity stays. Returning false sets isBack, and the
        // recursive call takes the path below. VIP users, and any call with isBack set, go
        // straight through.
        if (!VipManager.INSTANCE.isVip() && !isBack) {
            if (!payView.checkShowDiscountsDialog()) {
                isBack = true;
                finish();
            }
            return;
        }

        // MainActivity is started before super.finish, so another screen is opened before this one
        // closes.
        StartActivityUtil.startActivity(this, MainActivity.class, null);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released before unbind, which clears payView.
        if (payView != null) {
            payView.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the handler can call finish and pay
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(FufeiCommonEventMessage<Object> msg) {
        switch (msg.getCode()) {
            case LOGIN_SUCCESS:
                // A login that already grants VIP ends the page instead of charging again.
                if (VipManager.INSTANCE.isVip()) {
                    finish();
                    return;
                }
                setStatisticsFatherNode("guide_pay_login");
                // Resumes the purchase for the plan stored before login; with no stored plan
                // nothing is paid.
                if (currentPriceBean != null) {
                    pay(currentPriceBean);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: a system font scale of 1.3 is replaced by a default Configuration, whose
        // fontScale is 1, so text renders at its designed size; at scale 1 nothing is changed.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public int setPaySuccessDialogType() {
        return 1;
    }

}
