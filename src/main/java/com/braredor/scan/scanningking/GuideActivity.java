/*
 * Shows the first-run guide as four swipeable fragment pages and records that the guide has been
 * seen. The start button and the skip text both send the user either to the purchase page or to
 * the main screen, then close the guide. The back key is swallowed, so those two controls are the
 * only way out.
 */
package com.braredor.scan.scanningking;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.adapter.XFragmentAdapter;
import com.braredor.scan.scanningking.guide.GuideFourFragment;
import com.braredor.scan.scanningking.guide.GuideOneFragment;
import com.braredor.scan.scanningking.guide.GuideThreeFragment;
import com.braredor.scan.scanningking.guide.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCommonActivity {
    /**
     * GuideActivity_ViewBinding assigns these three fields from the ids in the annotations.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.guide_tv_start)
    AppCompatTextView mTvStart;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    private List<Fragment> fragmentList;
    private ImageView[] imageViews;
    private boolean isGetConfig = false;
    ImmersionBar mImmersionBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The flag is written when the pages are set up, not when the user leaves, so the guide
        // counts as seen even if the app is closed partway through.
        SpUtil.saveBoolean(this, "isGuide", true);
        fragmentList = new ArrayList<>();
        fragmentList.add(new GuideOneFragment());
        fragmentList.add(new GuideTwoFragment());
        fragmentList.add(new GuideThreeFragment());
        fragmentList.add(new GuideFourFragment());
        // No titles are passed, so the adapter receives null for them.
        setupWithPager(fragmentList, null);
        // The limit equals the page count, 4, and no page has more than three neighbours on either
        // side, so every page stays alive while swiping.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public void initListener() {
        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase page opens only when VIP interception is on and FufeiCommonDataUtil
                // reports the time-limited pay window as active; otherwise the main screen opens.
                if (VipManager.INSTANCE.isVipIntercept() && FufeiCommonDataUtil.getTimeLimitIndexPay(GuideActivity.this)) {
                    //在设定时间内，跳转购买页面
                    StartActivityUtil.startActivity(GuideActivity.this, GuidePayActivity.class, "application");
                } else {
                    StartActivityUtil.startActivity(GuideActivity.this, MainActivity.class, "application");
                }
                // Finishing removes the guide from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        });
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the start button, so skipping leads to the same place.
                if (VipManager.INSTANCE.isVipIntercept() && FufeiCommonDataUtil.getTimeLimitIndexPay(GuideActivity.this)) {
                    //在设定时间内，跳转购买页面
                    StartActivityUtil.startActivity(GuideActivity.this, GuidePayActivity.class, "application");
                } else {
                    StartActivityUtil.startActivity(GuideActivity.this, MainActivity.class, "application");
                }
                finish();
            }
        });
    }

    private void setupWithPager(List<Fragment> list, String[] titles) {
        XFragmentAdapter fragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(), list, titles);
        mViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and up back events before the activity sees them,
        // so back never closes the guide.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
