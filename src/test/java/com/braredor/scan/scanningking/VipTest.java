/*
 * Tests the VIP and pay behaviour. The VIP page is opened from the me tab, the home icon and the
 * tools header, and a plan chosen before login is paid after login. An expired-login event must
 * ask for login again, and each app shortcut must open its screen with the saved camera settings.
 * Further tests cover a saved flag that shows or hides the restore-purchase button, and a saved
 * isPay = false that removes the VIP shortcut, icon and header and lets the share gate pass.
 * Shortcut ids are compared as a sorted list, so their order does not matter.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestSupport {

    @Test
    public void vipPageFromTheMeTabPaysThePlanChosenBeforeLogin() {
        MainActivity main = launch();
        click(main, R.id.rb_tab_me);
        byText(main.getWindow().getDecorView(), "开通VIP").performClick();
        settle();
        UserVipActivity vip = follow(UserVipActivity.class);
        // The banner must hold exactly three pages, and the plan list must have drawn at least one
        // row.
        assertEquals(3, ((Banner) vip.findViewById(R.id.mBanner)).getRealCount());
        assertTrue(((RecyclerView) vip.findViewById(R.id.vip_recyclerView)).getChildCount() > 0);

        // The button is found by its exact label, so the ¥98 price must match the plan shown.
        byText(vip.getWindow().getDecorView(), "立即开通 ¥98").performClick();
        settle();
        login();
        // After login, the plan picked earlier is paid, and the unfinished payment is shown as a
        // toast.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        // The VIP page stays open, and logging in must not open a second copy of it.
        assertNull("no second VIP page", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginFromHomeGoesOnToVipPageAndExpiredLoginAsksAgain() {
        MainActivity main = launch();
        click(main, R.id.iv_vip);
        login();
        assertTrue(VipManager.INSTANCE.isLogin());
        follow(UserVipActivity.class);
        click(main, R.id.rb_tab_tool);
        click(main, R.id.rl_top_layout);
        follow(UserVipActivity.class);

        // Posted sticky, the login-overdue event is still delivered to a subscriber that registers
        // later, such as the MainActivity started next.
        EventBus.getDefault().postSticky(new FufeiCommonEventMessage<Object>(FufeiCommonEventMessage.Code.LOGIN_OVERDUE));
        start(MainActivity.class, null);
        assertEquals(app.getString(R.string.str_expired_login_tips), ShadowToast.getTextOfLatestToast());
        follow(FufeiCommonLoginDialog.class);
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheCameraKeepsTheSavedFlashAndShotMode() {
        // Both flags are saved as false before launch. The camera screens then have to show
        // str_open in tv_right_text and collect shots in multiple mode, so one shot starts nothing
        // until tv_finish is tapped.
        SpUtil.saveBoolean(app, "isFlashClose", false);
        SpUtil.saveBoolean(app, "select_single_or_more_flag", false);
        launch();
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("[ocr, scan, vip]", ids(shortcuts));
        for (ShortcutInfo shortcut : shortcuts) {
            Activity screen = open(shortcut.getIntent());
            if (shortcut.getId().equals("vip")) {
                assertTrue(screen instanceof UserVipActivity);
            } else {
                assertEquals(app.getString(R.string.str_open), ((TextView) screen.findViewById(R.id.tv_right_text)).getText().toString());
                click(screen, R.id.iv_camera);
                assertNull("multiple mode collects the shot", shadowOf(app).getNextStartedActivity());
                click(screen, R.id.tv_finish);
                PhotoCropActivity crop = next(PhotoCropActivity.class);
                // The ocr shortcut must lead to file type 2, and the scan shortcut to 1.
                assertEquals(shortcut.getId().equals("ocr") ? 2 : 1, crop.getIntent().getBundleExtra("bundle").getInt("file_Type"));
            }
        }
    }

    @Test
    public void restoreShownOnlyWhenHuaweiFlagIs1() {
        // With the flag at 0, both pay pages hide tv_resetPay. With it at 1, they show it, and a
        // restore that finds nothing shows a toast.
        FufeiCommonDataUtil.saveHuaweiIsEnvReady(app, 0);
        assertEquals(View.GONE, start(UserVipActivity.class, null).findViewById(R.id.tv_resetPay).getVisibility());
        assertEquals(View.GONE, start(GuidePayActivity.class, null).findViewById(R.id.tv_resetPay).getVisibility());
        FufeiCommonDataUtil.saveHuaweiIsEnvReady(app, 1);
        assertEquals(View.VISIBLE, start(GuidePayActivity.class, null).findViewById(R.id.tv_resetPay).getVisibility());
        UserVipActivity vip = start(UserVipActivity.class, null);
        click(vip, R.id.tv_resetPay);
        assertEquals("未找到可恢复的购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoConfigYetThePayWallIsOn() {
        // A fresh install with no saved config keeps the pay wall: the vip shortcut and the home
        // VIP icon are both present.
        MainActivity main = start(MainActivity.class, null);
        assertEquals("[ocr, scan, vip]", ids(app.getSystemService(ShortcutManager.class).getDynamicShortcuts()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void outsidePayModeNoVipEntriesAndGatesPass() throws Exception {
        saveDocument("一页识字", 2, 1);
        // An earlier run saved a config without pay mode, and no config came this time.
        SpUtil.saveBoolean(app, "isPay", false);
        MainActivity main = start(MainActivity.class, null);
        assertEquals("[ocr, scan]", ids(app.getSystemService(ShortcutManager.class).getDynamicShortcuts()));
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        click(main, R.id.rb_tab_tool);
        assertEquals(View.GONE, main.findViewById(R.id.rl_top_layout).getVisibility());
        click(main, R.id.rb_tab_file);
        // With pay mode off, sharing on the file tab must open the share dialog directly and start
        // no other screen.
        tab(main, MainTabFileFragment.class).getView().findViewById(R.id.tv_share).performClick();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_pdf));
    }

    private Activity open(Intent intent) {
        try {
            // Loads the screen class named by the intent. asSubclass throws ClassCastException if
            // it is not an Activity, and a missing class becomes an AssertionError so the test
            // fails without declaring a checked exception.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, using the shortcut's
            // intent as its launch intent.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String ids(List<ShortcutInfo> shortcuts) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo shortcut : shortcuts) {
            ids.add(shortcut.getId());
        }
        // Sorting makes the text independent of the order in which the shortcuts were published;
        // for example ocr, scan and vip give "[ocr, scan, vip]".
        Collections.sort(ids);
        return ids.toString();
    }
}
