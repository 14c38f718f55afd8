/*
 * Checks the first-run path from the splash screen. It goes through the agreement dialog, the
 * guide and its pay page once, and then the main screen. A second start must show no new dialog
 * and go straight to the main screen. The pay-page skip on that second start is set up by writing
 * time_limit_start = 1 into the pay preferences before starting again.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.braredor.common.utils.SpUtil;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void agreeingLeadsToTheGuideOnceThenToTheApp() {
        start(SplashActivity.class, null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // The agreement flag must be unset before the button is tapped and set only after the tap
        // has been processed.
        assertFalse(SpUtil.getBoolean(app, "isAgreeUserAgreement"));
        View agree = byText(agreement.getWindow().getDecorView(), "同意");
        agree.performClick();
        settle();
        assertTrue(SpUtil.getBoolean(app, "isAgreeUserAgreement"));
        GuideActivity guide = follow(GuideActivity.class);
        // The guide flag is already set as the guide opens, which is what lets the second start
        // skip it.
        assertTrue(SpUtil.getBoolean(app, "isGuide"));
        click(guide, R.id.guide_tv_start);
        click(follow(GuidePayActivity.class), R.id.img_close);
        assertNotNull(follow(MainActivity.class).findViewById(R.id.fl_container));

        // The next start asks nothing and skips the guide; once the pay page's time window has passed, it skips that too.
        app.getSharedPreferences(FufeiCommonDataUtil.PREFS, 0).edit().putLong("time_limit_start", 1).commit();
        start(SplashActivity.class, null);
        // The latest dialog is still the one from the first start, so the second start showed
        // none.
        assertEquals(agreement, ShadowDialog.getLatestDialog());
        follow(MainActivity.class);
    }
}
