package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braredor.common.dialog.LoadGifNewDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.TextTranslateActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.TextExtractFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

/** Issue 7: text recognition from the Home text card and the edit screen, the text screen, and failures. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest extends AppTestSupport {
    private static final String TEXT = "Hello world\nScan the document today";

    @Before
    public void agreed() throws Exception {
        agreedUserFreshProcess();
        SpUtil.saveBoolean(app, "isPay", true);
    }

    @Test
    public void homeTextCardTurnsPrintedPagesIntoEditableText() throws Exception {
        PhotoCropActivity crop = shootAndCrop(this, "fl_text_ocr", printed(app.getCacheDir(), TEXT), printed(app.getCacheDir(), "Good morning"));
        waitFor("the progress", () -> !crop.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(crop.getSupportFragmentManager().getFragments().get(0) instanceof LoadGifNewDialog);
        TextExtractActivity text = followWhenStarted(this, TextExtractActivity.class);
        assertEquals("1/2", ((TextView) text.findViewById(R.id.tv_center_text)).getText().toString());
        assertEquals(TEXT, page(text, 0).getTextCopy());
        assertEquals("Good morning", page(text, 1).getTextCopy());
        List<GeneralTableModel> docs = FileOperationController.getInstance().queryGeneralTableWithCondition(2, "==");
        assertEquals(1, docs.size());
        assertEquals("Good morning", FileCommonUtils.reader(docs.get(0).getFileItemTableModelList().get(1).getExtensionFieldBean().getTxtString()).trim());
    }

    @Test
    public void editScreenOcrButtonIsGatedAndRecognisesTheCurrentPage() throws Exception {
        shootAndCrop(this, "fl_file_scan", printed(app.getCacheDir(), TEXT));
        PhotoEditActivity edit = followWhenStarted(this, PhotoEditActivity.class);
        click(edit, R.id.rl_text_ocr_layout);
        follow(UserVipActivity.class);
        makeVip();
        click(edit, R.id.rl_text_ocr_layout);
        TextExtractActivity text = followWhenStarted(this, TextExtractActivity.class);
        assertEquals(TEXT, field(text).getText().toString());
    }

    @Test
    public void workOnTheTextThenSaveAndReopenFromDocs() throws Exception {
        shootAndCrop(this, "fl_text_ocr", printed(app.getCacheDir(), TEXT));
        TextExtractActivity text = followWhenStarted(this, TextExtractActivity.class);
        field(text).setText("Hello world edited");

        click(text, R.id.checkbox);
        assertEquals(View.GONE, text.findViewById(R.id.image).getVisibility());
        click(text, R.id.tv_text_one);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello world edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(text, R.id.tv_text_two);
        ShadowDialog.getLatestDialog().findViewById(R.id.language_confirm).performClick();
        settle();
        TextTranslateActivity translate = follow(TextTranslateActivity.class);
        assertEquals("Hello world edited", ((TextView) translate.findViewById(R.id.tv_source)).getText().toString());
        TextView target = translate.findViewById(R.id.tv_target);
        waitFor("the translation", () -> target.getText().toString().startsWith("你好世界"));

        click(text, R.id.tv_text_three);
        follow(UserVipActivity.class);
        click(text, R.id.tv_finish);
        follow(UserVipActivity.class);
        makeVip();
        click(text, R.id.tv_finish);
        follow(FileResultActivity.class);
        GeneralTableModel doc = FileOperationController.getInstance().queryGeneralTableWithCondition(2, "==").get(0);
        ExtensionFieldBean page = doc.getFileItemTableModelList().get(0).getExtensionFieldBean();
        assertEquals("Hello world edited", FileCommonUtils.reader(page.getTxtString()).trim());
        assertTrue(FileCommonUtils.reader(page.getOriginalStr()).contains("Scan the document today"));

        click(text, R.id.tv_text_three);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_txt).performClick();
        waitFor("the share chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Uri txt = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(txt)) {
            assertEquals("Hello world edited", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        click(text, R.id.iv_back);
        assertEquals(app.getString(R.string.str_save_change), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        assertFalse(text.isFinishing());

        assertEquals("Hello world edited", field(openFromDocs(this, TextExtractActivity.class)).getText().toString());
    }

    @Test
    public void serverDownOrNoTextShowsTheFailureToastAndTheCropStaysUsable() throws Exception {
        PhotoCropActivity crop;
        try (AutoCloseable down = serverDown()) {
            crop = shootAndCrop(this, "fl_text_ocr", printed(app.getCacheDir(), TEXT));
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(app.getString(R.string.str_text_ocr_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(crop.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(crop.isFinishing());
        click(crop, R.id.tv_confirm);
        TextExtractActivity text = followWhenStarted(this, TextExtractActivity.class);
        assertEquals(TEXT, field(text).getText().toString());

        ShadowToast.reset();
        try (AutoCloseable down = serverDown()) {
            click(text, R.id.tv_text_two);
            ShadowDialog.getLatestDialog().findViewById(R.id.language_confirm).performClick();
            settle();
            follow(TextTranslateActivity.class);
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(app.getString(R.string.sc1_translate_fail), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        shootAndCrop(this, "fl_text_ocr", printed(app.getCacheDir(), ""));
        waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.str_text_ocr_fail), ShadowToast.getTextOfLatestToast());
    }

    /** From the Home tab: the card or tile (id name or text) → camera, one shot per picture → crop → confirm. */
    static PhotoCropActivity shootAndCrop(AppTestSupport t, String tile, File... pictures) {
        tap(t, t.start(MainActivity.class, null), tile);
        CameraActivity camera = t.follow(CameraActivity.class);
        if (pictures.length > 1) {
            t.click(camera, R.id.tv_multiple_model);
        }
        for (int i = 0; i < pictures.length; i++) {
            System.setProperty("camera.picture", pictures[i].getPath());
            t.click(camera, R.id.iv_camera);
            String shots = camera.getString(R.string.str_finish_text, i + 1);
            t.waitFor("shot " + (i + 1), () -> pictures.length == 1 || shots.contentEquals(((TextView) camera.findViewById(R.id.tv_finish)).getText()));
        }
        if (pictures.length > 1) {
            t.click(camera, R.id.tv_finish);
        }
        PhotoCropActivity crop = followWhenStarted(t, PhotoCropActivity.class);
        t.click(crop, R.id.tv_confirm);
        return crop;
    }

    /** Points the app's client at a closed port until closed: the server is down. */
    static AutoCloseable serverDown() throws Exception {
        OkHttpApi api = OkHttpApi.getInstance();
        Field client = OkHttpApi.class.getDeclaredField("client");
        client.setAccessible(true);
        OkHttpClient served = (OkHttpClient) client.get(api);
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        client.set(api, served.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().port(closed).build()).build())).build());
        return () -> client.set(api, served);
    }

    /** Opens the newest document from the Docs tab. */
    static <T extends Activity> T openFromDocs(AppTestSupport t, Class<T> cls) {
        MainActivity main = t.start(MainActivity.class, null);
        t.click(main, R.id.rb_tab_file);
        tap(t, main, "tv_file_name");
        return t.follow(cls);
    }

    /** A tap on a view by id name or text, taken by its nearest clickable parent. */
    static void tap(AppTestSupport t, Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? activity.findViewById(id) : byText(activity.getWindow().getDecorView(), name);
        assertNotNull(name, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        t.settle();
    }

    static <T extends Activity> T followWhenStarted(AppTestSupport t, Class<T> cls) {
        t.waitFor(cls.getSimpleName() + " " + ShadowToast.getTextOfLatestToast(), () -> shadowOf(t.app).peekNextStartedActivity() != null);
        return t.follow(cls);
    }

    private static TextExtractFragment page(TextExtractActivity text, int position) {
        return (TextExtractFragment) text.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static EditText field(TextExtractActivity text) {
        EditText field = text.findViewById(R.id.mEditText);
        assertNotNull(field);
        return field;
    }

    /** A white page with these lines printed in DejaVu Sans, as a JPEG. */
    static File printed(File dir, String lines) throws Exception {
        return drawn(dir, "printed" + lines.hashCode() + ".jpg", 1200, 900, g -> {
            g.setColor(Color.BLACK);
            g.setFont(new Font("DejaVu Sans", Font.PLAIN, 48));
            String[] all = lines.split("\n");
            for (int i = 0; i < all.length; i++) {
                g.drawString(all[i], 120, 250 + 100 * i);
            }
        });
    }

    /** A white picture drawn with java.awt, written as a JPEG. */
    static File drawn(File dir, String name, int width, int height, Consumer<Graphics2D> draw) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        draw.accept(g);
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
