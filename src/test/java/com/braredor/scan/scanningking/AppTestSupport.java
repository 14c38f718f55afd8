package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.fragment.MainTabToolFragment;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.imageSlected.SelectedPictureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * What the tests share: the server stand-in, granted permissions, a user who has agreed and seen
 * the guide, and ways to start screens as the app does, follow the screens they start and wait
 * for their background work.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {
    protected Application app;

    /**
     * Each test is a fresh process: the screens earlier tests left on the bus and in AppManager, the
     * config they kept and the FileProvider roots cached in their folders are dropped.
     */
    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.ensureStarted();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        System.clearProperty("camera.picture");
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(AppManager.getAppManager())).clear();
        VipManager.INSTANCE.setConfigBean(null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A user who agreed on an earlier start, so the app's SDKs are initialised. */
    protected void agreedUserFreshProcess() {
        SpUtil.saveBoolean(app, "isAgreeUserAgreement", true);
        ((MyApplication) app).initialize();
    }

    /** A user who agreed and saw the guide on an earlier start. */
    protected void agreedAndGuided() {
        SpUtil.saveBoolean(app, "isGuide", true);
        agreedUserFreshProcess();
    }

    /** Such a user starts the app: the pay page comes first, closing it leads to the main screen. */
    protected MainActivity launch() {
        agreedAndGuided();
        return toMain(false);
    }

    /** Starts the app and passes the guide (when it shows) and the pay page: the main screen. */
    protected MainActivity toMain(boolean guide) {
        start(SplashActivity.class, null);
        if (guide) {
            click(follow(GuideActivity.class), R.id.guide_tv_start);
        }
        click(follow(GuidePayActivity.class), R.id.img_close);
        return follow(MainActivity.class);
    }

    /** Starts a screen with its extras under "bundle", as StartActivityUtil does. */
    protected <T extends Activity> T start(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(app, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The next screen the app started: it must be of this class; it is started as the system would. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return activity;
    }

    /** Waits for the app to start a screen, then follows it. */
    protected <T extends Activity> T next(Class<T> cls) {
        waitFor(cls.getSimpleName() + " " + ShadowToast.getTextOfLatestToast(), () -> shadowOf(app).peekNextStartedActivity() != null);
        return follow(cls);
    }

    /** Runs the main looper while background threads post back to it. */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        settle();
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** A touch lands on the nearest view that takes clicks. */
    protected void tap(View view) {
        assertNotNull(view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** A tap on a view by id name or text, taken by its nearest clickable parent. */
    protected void tap(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? activity.findViewById(id) : byText(activity.getWindow().getDecorView(), name);
        assertNotNull(name, view);
        tap(view);
    }

    /** Taps the row of a list that shows this text. */
    protected void tapRow(View list, String text) {
        View row = byText(list, text);
        assertNotNull(text, row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            int position = adapterView.getPositionForView(row);
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        settle();
    }

    /** Confirms the dialog shown last. */
    protected void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        settle();
    }

    /** The login screen the app started: 登录. */
    protected void login() {
        FufeiCommonLoginDialog login = follow(FufeiCommonLoginDialog.class);
        tap(login, "登录");
        assertTrue(login.isFinishing());
    }

    /** The picker the host started (selecting at most max): the named pictures are tapped in order and 完成 hands them to the host. */
    protected void pick(Activity host, int max, String... names) {
        SelectedPictureActivity picker = follow(SelectedPictureActivity.class);
        for (String name : names) {
            tap(byText(picker.getWindow().getDecorView(), name));
        }
        tap(byText(picker.getWindow().getDecorView(), "完成(" + names.length + "/" + max + ")"));
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** The main screen's tab of this class. */
    protected static <F extends Fragment> F tab(MainActivity main, Class<F> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The Tools tab's grid on the main screen of a user who has agreed. */
    protected RecyclerView toolsGrid() {
        agreedUserFreshProcess();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_tab_tool);
        return tab(main, MainTabToolFragment.class).getView().findViewById(R.id.mRecyclerView);
    }

    /** From the main screen's Tools tab, scrolls to the tile with this title and taps it. */
    protected void tapTile(String title) {
        RecyclerView grid = toolsGrid();
        for (int i = 0; byText(grid, title) == null && i < grid.getAdapter().getItemCount(); i += 4) {
            grid.scrollToPosition(i);
            settle();
        }
        tapRow(grid, title);
    }

    /** From the Home tab: the card or tile (id name or text) → camera, one shot per picture → crop → confirm. */
    protected PhotoCropActivity shootAndCrop(String tile, File... pictures) {
        tap(start(MainActivity.class, null), tile);
        CameraActivity camera = follow(CameraActivity.class);
        if (pictures.length > 1) {
            click(camera, R.id.tv_multiple_model);
        }
        for (int i = 0; i < pictures.length; i++) {
            System.setProperty("camera.picture", pictures[i].getPath());
            click(camera, R.id.iv_camera);
            String shots = camera.getString(R.string.str_finish_text, i + 1);
            waitFor("shot " + (i + 1), () -> pictures.length == 1 || shots.contentEquals(((TextView) camera.findViewById(R.id.tv_finish)).getText()));
        }
        if (pictures.length > 1) {
            click(camera, R.id.tv_finish);
        }
        PhotoCropActivity crop = next(PhotoCropActivity.class);
        click(crop, R.id.tv_confirm);
        return crop;
    }

    /** Opens the newest document from the Docs tab. */
    protected <T extends Activity> T openFromDocs(Class<T> cls) {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_tab_file);
        tap(main, "tv_file_name");
        return follow(cls);
    }

    /** Points the app's client at a closed port until closed: the server is down. */
    protected static AutoCloseable serverDown() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        return serverAt(closed);
    }

    /** Sends the app's server calls to this port on this machine until closed. */
    protected static AutoCloseable serverAt(int port) throws Exception {
        OkHttpApi api = OkHttpApi.getInstance();
        Field client = OkHttpApi.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient served = (OkHttpClient) client.get(api);
        client.set(api, served.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().port(port).build()).build())).build());
        return () -> client.set(api, served);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view of this class under root. */
    protected static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view under root whose text is exactly this. */
    protected static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A white picture of this size, drawn on by the caller, written as a JPEG file. */
    protected File picture(String name, int width, int height, Consumer<Canvas> draw) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        draw.accept(canvas);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A white page with these lines printed in DejaVu Sans, as a JPEG. */
    protected File printed(String lines) throws Exception {
        return drawn("printed" + lines.hashCode() + ".jpg", 1200, 900, g -> {
            g.setColor(Color.BLACK);
            g.setFont(new Font("DejaVu Sans", Font.PLAIN, 48));
            String[] all = lines.split("\n");
            for (int i = 0; i < all.length; i++) {
                g.drawString(all[i], 120, 250 + 100 * i);
            }
        });
    }

    /** A white picture drawn with java.awt, written as a JPEG. */
    protected File drawn(String name, int width, int height, Consumer<Graphics2D> draw) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        draw.accept(g);
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A document of one-colour pages in real page folders, saved as the screens save it. */
    protected GeneralTableModel saveDocument(String name, int type, int pages) {
        GeneralTableModel doc = new GeneralTableModel();
        doc.setFileName(name);
        doc.setFileType(type);
        for (int i = 0; i < pages; i++) {
            String folder = FileCommonUtils.createImagePathGetFileName(true);
            FileItemTableModel item = new FileItemTableModel();
            item.setOriginalPath(folder);
            item.setResultPath(folder);
            item.setFolderName(folder);
            Bitmap page = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
            page.eraseColor(0xFF000000 | (i * 0x406020));
            FileCommonUtils.saveBitmapToGallery(FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(0), page);
            doc.getFileItemTableModelList().add(item);
        }
        boolean[] saved = new boolean[1];
        new SaveFileCommonUtils(app, doc, ok -> saved[0] = ok);
        waitFor("the save", () -> saved[0]);
        return doc;
    }

    /** Billing answers unpaid; only a test makes the user a VIP, by writing the stand-in's own state. */
    protected void makeVip() {
        app.getSharedPreferences("fufeicommon", 0).edit().putBoolean("is_vip", true).putBoolean("is_login", true).commit();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
