package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.braredor.common.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void agreeingLeadsToTheGuideOnceThenToTheApp() {
        SplashActivity splash = start(SplashActivity.class, null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertFalse(SpUtil.getBoolean(app, "isAgreeUserAgreement"));
        View agree = byText(agreement.getWindow().getDecorView(), "同意");
        agree.performClick();
        settle();
        assertTrue(SpUtil.getBoolean(app, "isAgreeUserAgreement"));
        follow(GuideActivity.class);
        assertTrue(SpUtil.getBoolean(app, "isGuide"));

        // The next start asks nothing and skips the guide: the shipped config is in pay mode, so the pay page comes first.
        shadowOf(app).clearNextStartedActivities();
        start(SplashActivity.class, null);
        assertEquals(agreement, ShadowDialog.getLatestDialog());
        GuidePayActivity pay = follow(GuidePayActivity.class);
        pay.findViewById(R.id.img_close).performClick();
        settle();
        assertNotNull(follow(MainActivity.class).findViewById(R.id.fl_container));
    }
}
