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
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTestSupport {

    @Test
    public void payPageOnStartClosesToMain() {
        start(SplashActivity.class, null);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意").performClick();
        settle();
        click(follow(GuideActivity.class), R.id.guide_tv_start);
        GuidePayActivity pay = follow(GuidePayActivity.class);
        assertNotNull(byText(pay.getWindow().getDecorView(), "立即开通 ¥98"));
        click(pay, R.id.img_close);
        assertTrue(pay.isFinishing());
        assertNotNull(follow(MainActivity.class).findViewById(R.id.fl_container));
        assertFalse(VipManager.INSTANCE.isVip());

        // Once the pay-time window has passed, the next start goes straight to the main screen.
        app.getSharedPreferences(FufeiCommonDataUtil.PREFS, 0).edit().putLong("time_limit_start", 1).commit();
        start(SplashActivity.class, null);
        follow(MainActivity.class);
    }

    @Test
    public void vipPageFromMeTabShowsPlansAndUnpaidPayKeepsUserNonVip() {
        MainActivity main = launch();
        click(main, R.id.rb_tab_me);
        byText(main.getWindow().getDecorView(), "开通VIP").performClick();
        settle();
        UserVipActivity vip = follow(UserVipActivity.class);
        View page = vip.getWindow().getDecorView();
        assertEquals(3, ((Banner) vip.findViewById(R.id.mBanner)).getRealCount());
        assertTrue(((RecyclerView) vip.findViewById(R.id.vip_recyclerView)).getChildCount() > 0);
        assertNotNull(byText(page, "月度会员\n¥28\n原价¥38"));
        assertNotNull(byText(page, "永久会员\n¥168\n原价¥298"));
        assertEquals(View.GONE, vip.findViewById(R.id.tv_resetPay).getVisibility());

        byText(page, "立即开通 ¥98").performClick();
        settle();
        login();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(VipManager.INSTANCE.isVip());
        assertFalse(vip.isFinishing());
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

        EventBus.getDefault().postSticky(new FufeiCommonEventMessage<Object>(FufeiCommonEventMessage.Code.LOGIN_OVERDUE));
        start(MainActivity.class, null);
        assertEquals(app.getString(R.string.str_expired_login_tips), ShadowToast.getTextOfLatestToast());
        follow(FufeiCommonLoginDialog.class);
    }

    @Test
    public void gatesHoldUnpaidAndVipSaves() throws Exception {
        saveDoc("一页扫描", 1, 1);
        saveDoc("一页识字", 2, 1);
        MainActivity main = launch();
        click(main, R.id.rb_tab_file);
        View docs = main.getWindow().getDecorView();
        // The shipped config gives no free one-page share or save.
        row(docs, "一页扫描").findViewById(R.id.tv_share).performClick();
        settle();
        follow(UserVipActivity.class);

        row(docs, "一页识字").performClick();
        settle();
        TextExtractActivity text = follow(TextExtractActivity.class);
        click(text, R.id.tv_text_three);
        follow(UserVipActivity.class);

        row(docs, "一页扫描").performClick();
        settle();
        PhotoEditActivity edit = follow(PhotoEditActivity.class);
        click(edit, R.id.rl_save_file_layout);
        follow(UserVipActivity.class);
        click(edit, R.id.rl_text_ocr_layout);
        follow(UserVipActivity.class);

        makeVip();
        click(edit, R.id.rl_save_file_layout);
        next(FileResultActivity.class);
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        launch();
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals("[ocr, scan, vip]", ids(shortcuts));
        for (ShortcutInfo shortcut : shortcuts) {
            Activity screen = open(shortcut.getIntent());
            if (shortcut.getId().equals("vip")) {
                assertTrue(screen instanceof UserVipActivity);
            } else {
                click(screen, R.id.iv_camera);
                PhotoCropActivity crop = follow(PhotoCropActivity.class);
                assertEquals(shortcut.getId().equals("ocr") ? 2 : 1, crop.getIntent().getBundleExtra("bundle").getInt("file_Type"));
            }
        }
    }

    @Test
    public void restoreShownOnlyWhenHuaweiFlagIs1() {
        FufeiCommonDataUtil.saveHuaweiIsEnvReady(app, 0);
        assertEquals(View.GONE, start(UserVipActivity.class, null).findViewById(R.id.tv_resetPay).getVisibility());
        assertEquals(View.GONE, start(GuidePayActivity.class, null).findViewById(R.id.tv_resetPay).getVisibility());
        FufeiCommonDataUtil.saveHuaweiIsEnvReady(app, 1);
        assertEquals(View.VISIBLE, start(GuidePayActivity.class, null).findViewById(R.id.tv_resetPay).getVisibility());
        UserVipActivity vip = start(UserVipActivity.class, null);
        click(vip, R.id.tv_resetPay);
        assertEquals("未找到可恢复的购买", ShadowToast.getTextOfLatestToast());
        assertFalse(VipManager.INSTANCE.isVip());
    }

    @Test
    public void withNoConfigYetThePayWallIsOn() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals("[ocr, scan, vip]", ids(app.getSystemService(ShortcutManager.class).getDynamicShortcuts()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void outsidePayModeNoVipEntriesAndGatesPass() throws Exception {
        saveDoc("一页识字", 2, 1);
        // An earlier run saved a config without pay mode, and no config came this time.
        SpUtil.saveBoolean(app, "isPay", false);
        MainActivity main = start(MainActivity.class, null);
        assertEquals("[ocr, scan]", ids(app.getSystemService(ShortcutManager.class).getDynamicShortcuts()));
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        click(main, R.id.rb_tab_tool);
        assertEquals(View.GONE, main.findViewById(R.id.rl_top_layout).getVisibility());
        click(main, R.id.rb_tab_file);
        row(main.getWindow().getDecorView(), "一页识字").findViewById(R.id.tv_share).performClick();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_pdf));
    }

    @Test
    public void cameraShortcutKeepsSavedFlashAndShotMode() {
        SpUtil.saveBoolean(app, "isFlashClose", false);
        SpUtil.saveBoolean(app, "select_single_or_more_flag", false);
        launch();
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (shortcut.getId().equals("scan")) {
                CameraActivity camera = (CameraActivity) open(shortcut.getIntent());
                assertEquals(app.getString(R.string.str_open), ((TextView) camera.findViewById(R.id.tv_right_text)).getText().toString());
                assertFalse(SpUtil.getBooleanNormalTrue(app, "isFlashClose"));
                click(camera, R.id.iv_camera);
                assertNull("multiple mode collects the shot", shadowOf(app).getNextStartedActivity());
                assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_finish).getVisibility());
            }
        }
    }

    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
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
        Collections.sort(ids);
        return ids.toString();
    }

    /** The Docs row that shows this name. */
    private static View row(View root, String name) {
        View view = byText(root, name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A saved document of this type with pages made of one picture, as a scan saves them. */
    private void saveDoc(String name, int type, int pages) throws Exception {
        Paint ink = new Paint();
        ink.setColor(0xFF202020);
        File picture = picture("page.jpg", 600, 800, canvas -> canvas.drawRect(100, 100, 500, 300, ink));
        List<FileItemTableModel> items = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            String folder = String.valueOf(System.currentTimeMillis() + i);
            File dir = new File(FileCommonUtils.getRootImagePath(true), folder);
            dir.mkdirs();
            Files.copy(picture.toPath(), new File(dir, FileCommonUtils.getFileName(-1)).toPath());
            Files.copy(picture.toPath(), new File(dir, FileCommonUtils.getFileName(0)).toPath());
            FileItemTableModel item = new FileItemTableModel(null, folder, folder, null);
            item.setFolderName(folder);
            item.setSortPos(i);
            items.add(item);
        }
        GeneralTableModel doc = new GeneralTableModel();
        doc.setFileName(name);
        doc.setFileType(type);
        doc.setFilePage(pages);
        doc.setCreateTime(System.currentTimeMillis());
        doc.setCoverPic(FileCommonUtils.getRootImagePath(true) + items.get(0).getResultPath() + "/" + FileCommonUtils.getFileName(0));
        doc.setFileItemTableModelList(items);
        FileOperationController.getInstance().saveGeneralTable(doc);
        sleep(5);
    }
}
