/*
 * Exercises the PDF tools reached from the Tools tab under Robolectric. Each test writes sample
 * PDFs into the Download folder with pdf(), opens a tool through its tile and chooser, and drives
 * the tool's dialog or page list. It then checks the file written under
 * FileCommonUtils.getRootFilePath() with PDFBox. Page contents go through texts(), which strips
 * whitespace, so a watermark or a blank page shows in a short string such as [A1, ]. Shared
 * results are read from the chooser Intent that shared() takes from the started activities, and
 * page order is changed by synthetic drags from touch() and event().
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.pdf.ExtractImage2Activity;
import com.braredor.common.ui.pdf.PDFChooseImageActivity;
import com.braredor.common.ui.pdf.PDFCropActivity;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class PdfToolsTest extends AppTestSupport {

    /** A PDF in the device's Download folder: one A5 page per text, each with a noisy picture and the text. */
    private File pdf(String name, String... pages) throws Exception {
        // PDFBox's Android port must be initialised with a Context before it loads resources such
        // as the standard fonts used below.
        PDFBoxResourceLoader.init(app);
        // The public Download folder is where the choosers find these files; mkdirs covers fresh
        // emulated storage where the folder does not exist yet.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        // A fixed seed gives the same noise, and so the same file sizes, on every run, which keeps
        // the slim test's size comparison repeatable.
        Random random = new Random(1);
        try (PDDocument doc = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage(PDRectangle.A5);
                doc.addPage(page);
                // 300 by 200 pixels is 60000 values; OR-ing 0xFF000000 makes each pixel opaque,
                // while the low 24 bits take a random colour. Random pixels compress poorly, so
                // each page carries a sizeable image.
                int[] noise = new int[300 * 200];
                for (int i = 0; i < noise.length; i++) {
                    noise[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
                }
                try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                    // The picture fills a 300 by 200 point box at (40, 300), with the origin at
                    // the bottom-left, so it sits above the text baseline at y 150.
                    stream.drawImage(LosslessFactory.createFromImage(doc, Bitmap.createBitmap(noise, 300, 200, Bitmap.Config.ARGB_8888)), 40, 300, 300, 200);
                    stream.beginText();
                    // A standard Type 1 font needs no embedded font file, and PDFTextStripper can
                    // read its text back.
                    stream.setFont(PDType1Font.HELVETICA_BOLD, 36);
                    stream.newLineAtOffset(40, 150);
                    stream.showText(text);
                    stream.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    /** The text of each page, without spaces. */
    private static String texts(File file, String password) throws Exception {
        // PDFBox takes the empty string as no password; a missing or wrong one on an encrypted
        // file throws InvalidPasswordException, which the encrypt test expects.
        try (PDDocument doc = PDDocument.load(file, password == null ? "" : password)) {
            List<String> out = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper();
            // Pages count from 1, and the stripper is narrowed to one page at a time, so each
            // entry holds just that page. Removing whitespace turns A1 plus a DRAFT stamp into
            // A1DRAFT, and List.toString gives the form [A1, A2].
            for (int i = 1; i <= doc.getNumberOfPages(); i++) {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                out.add(stripper.getText(doc).replaceAll("\\s", ""));
            }
            return out.toString();
        }
    }

    private static File out(String name) {
        return new File(FileCommonUtils.getRootFilePath(), name);
    }

    /** From the Tools tab's tile to the chooser with its list loaded. */
    private PDFChooseImageActivity openTool(String title) throws Exception {
        // The wait ends when the list has rows or when the empty view is shown, so the same helper
        // serves the test with no PDFs.
        tapTile(title);
        PDFChooseImageActivity chooser = follow(PDFChooseImageActivity.class);
        waitFor("the PDF list", () -> ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0
                || chooser.findViewById(R.id.tv_empty).isShown());
        return chooser;
    }

    private void choose(PDFChooseImageActivity chooser, String name) {
        // A tap on a row picks the file for single-file tools and toggles it in the merge tool's
        // selection.
        tapRow(chooser.findViewById(R.id.recycler_view), name);
    }

    private void waitForShare() {
        // Tools share their result through this dialog type, so its appearance marks the end of
        // the work. A share dialog left from an earlier run would also match, which is why the
        // watermark test resets dialogs between its runs.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof FufeiCommonShareDialog);
    }

    private void enterText(String text) {
        // The text dialog is searched from its window's decor view, and its confirm button is
        // found by its label.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class).setText(text);
        byText(dialog, "确定").performClick();
        settle();
    }

    private ExtractImage2Activity pages(PDFChooseImageActivity chooser, String name) {
        choose(chooser, name);
        ExtractImage2Activity pages = follow(ExtractImage2Activity.class);
        // Laid-out children are counted rather than adapter items, since touch() needs page views
        // it can find by position.
        waitFor("the pages", () -> ((RecyclerView) pages.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return pages;
    }

    /** A finger on the page at position: a tap, or a long press dragged over the page at to. */
    private void touch(RecyclerView list, int position, int to) {
        // Both views must be laid out, or findViewByPosition returns null. The finger starts at
        // the centre of the start page; for a drag it ends three quarters across the target page,
        // past its centre.
        View start = list.getLayoutManager().findViewByPosition(position);
        View end = list.getLayoutManager().findViewByPosition(to);
        float x = start.getX() + start.getWidth() / 2f, y = start.getY() + start.getHeight() / 2f;
        float x2 = end.getX() + end.getWidth() * 0.75f, y2 = end.getY() + end.getHeight() / 2f;
        // Every event carries this same down time, which ties the events into one gesture.
        long down = SystemClock.uptimeMillis();
        event(list, MotionEvent.ACTION_DOWN, down, x, y);
        if (position != to) {
            // Holding 800 ms, longer than the platform's default long-press timeout, lets the long
            // press fire. Then 20 moves, 50 ms apart, put step i at i/20 of the way, reaching the
            // end exactly at i = 20.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            for (int i = 1; i <= 20; i++) {
                event(list, MotionEvent.ACTION_MOVE, down, x + (x2 - x) * i / 20, y + (y2 - y) * i / 20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // The up event must land where the drag ended, not at the start.
            x = x2;
            y = y2;
        }
        event(list, MotionEvent.ACTION_UP, down, x, y);
        settle();
    }

    private static void event(View view, int action, long down, float x, float y) {
        // One pointer with meta state 0; recycling after dispatch returns the event to
        // MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The files handed to the share sheet by the last share. */
    private List<?> shared() {
        // Takes and removes the next started activity, which is expected to be the share chooser
        // wrapping the send Intent.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // One file travels as a single Uri extra and several as an ArrayList extra, so both come
        // back as a list.
        if (send.getAction().equals(Intent.ACTION_SEND)) {
            return Arrays.asList((Object) send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void extractExportsTheTappedPagesAsImagesOrToTheCropScreen() throws Exception {
        pdf("three.pdf", "A1", "A2", "A3");
        ExtractImage2Activity extract = pages(openTool("PDF提取图片"), "three.pdf");
        // Exporting with nothing chosen must only warn.
        click(extract, R.id.tv_export_file);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        click(extract, R.id.my_toolbar_menu_layout);
        // After the toolbar menu and one tap on page 0, two of the three pages are chosen, as the
        // export label's count of 2 shows.
        touch(extract.findViewById(R.id.recyclerView), 0, 0);
        assertEquals("生成新文件(2)", ((TextView) extract.findViewById(R.id.tv_export_file)).getText().toString());
        assertEquals("全选", ((TextView) extract.findViewById(R.id.my_toolbar_menu_text)).getText().toString());
        click(extract, R.id.tv_export_img);
        waitFor("the export dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_image) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_image).performClick();
        // Sharing as images hands one file per chosen page to the share sheet.
        assertEquals(2, shared().size());

        // The other export passes the same two pages to the crop screen inside the Intent's
        // bundle.
        click(extract, R.id.tv_export_file);
        PhotoCropActivity crop = next(PhotoCropActivity.class);
        List<?> pages = (List<?>) crop.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        assertEquals(2, pages.size());
        Bitmap page = BitmapFactory.decodeFile(((FileItemTableModel) pages.get(0)).getResultPath());
        // The rendered page keeps A5's shape: 595.28 over 419.53 points is about 1.419, and the
        // bitmap's height over width must be within 0.01 of it.
        assertEquals(PDRectangle.A5.getHeight() / PDRectangle.A5.getWidth(), (float) page.getHeight() / page.getWidth(), 0.01);
    }

    @Test
    public void pageOrderRewritesThePagesInTheDraggedOrder() throws Exception {
        pdf("three.pdf", "B1", "B2", "B3");
        ExtractImage2Activity order = pages(openTool("PDF页面调整"), "three.pdf");
        RecyclerView list = order.findViewById(R.id.recyclerView);
        // Dragging the first of three pages onto the third slot moves it to the end, so the labels
        // read 2, 3, 1 and the written pages read B2, B3, B1.
        touch(list, 0, 2);
        String labels = "";
        for (int i = 0; i < 3; i++) {
            labels += ((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(R.id.extract_page_num)).getText();
        }
        assertEquals("第2页第3页第1页", labels);
        // In this tool a tap must leave the export label unchanged, unlike the extract tool, where
        // a tap changes the chosen count.
        touch(list, 1, 1);
        assertEquals("a tap checks nothing here", "分享文档", ((TextView) order.findViewById(R.id.tv_export_file)).getText().toString());
        click(order, R.id.tv_export_file);
        waitForShare();
        assertEquals("[B2, B3, B1]", texts(out("three.pdf"), null));
    }

    @Test
    public void longImageIsAsTallAsThePages() throws Exception {
        pdf("two.pdf", "A1", "A2");
        choose(openTool("PDF转长图"), "two.pdf");
        waitForShare();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating the image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out("two_长图.jpg").getPath(), options);
        assertEquals(1080, options.outWidth);
        // Each page is scaled to 1080 pixels wide, so an A5 page is round(595.28 × 1080 / 419.53)
        // = round(1532.4) = 1532 pixels tall, and two stacked pages give 3064.
        assertEquals(2 * Math.round(PDRectangle.A5.getHeight() * 1080 / PDRectangle.A5.getWidth()), options.outHeight);
    }

    @Test
    public void slimWritesASmallerCopyWithTheSameText() throws Exception {
        File in = pdf("two.pdf", "A1", "A2");
        choose(openTool("PDF瘦身"), "two.pdf");
        waitForShare();
        // The noisy images leave room to shrink the file, while the text must come through
        // unchanged.
        assertTrue(out("two_瘦身.pdf").length() < in.length());
        assertEquals("[A1, A2]", texts(out("two_瘦身.pdf"), null));
    }

    @Test
    public void encryptNeedsAPasswordAndTheLockedCopyOpensOnlyWithIt() throws Exception {
        pdf("two.pdf", "A1", "A2");
        PDFChooseImageActivity chooser = openTool("PDF加密");
        choose(chooser, "two.pdf");
        // An empty password must only warn and write nothing; the file is then chosen again before
        // the second attempt.
        enterText("");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(out("two_加密.pdf").exists());
        choose(chooser, "two.pdf");
        enterText("1234");
        waitForShare();
        // Opening without the password must throw InvalidPasswordException; reaching fail means
        // the copy was not locked.
        try {
            texts(out("two_加密.pdf"), null);
            fail("opened without the password");
        } catch (InvalidPasswordException expected) {
        }
        assertEquals("[A1, A2]", texts(out("two_加密.pdf"), "1234"));

        // The other tools cannot open the locked copy.
        choose(openTool("PDF瘦身"), "two_加密.pdf");
        // The slim tool must show its failure toast and leave no output for the locked source.
        waitFor("the failure", () -> "处理失败，文件可能已加密或已损坏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(out("two_加密_瘦身.pdf").exists());
    }

    @Test
    public void watermarkIsStampedOnEachPageAsTextOrForChineseAsAPicture() throws Exception {
        pdf("two.pdf", "A1", "A2");
        PDFChooseImageActivity chooser = openTool("PDF加水印");
        choose(chooser, "two.pdf");
        enterText("DRAFT");
        waitForShare();
        // Latin text is stamped as text, so it reads back appended to each page's own text.
        assertEquals("[A1DRAFT, A2DRAFT]", texts(out("two_水印.pdf"), null));

        // Clearing dialogs stops waitForShare from matching the share dialog left by the first
        // run.
        ShadowDialog.reset();
        choose(chooser, "two.pdf");
        enterText("机密");
        waitForShare();
        // The Chinese stamp is checked as a picture: each page's resources must list two images,
        // the noise picture and the stamp.
        try (PDDocument doc = PDDocument.load(out("two_水印.pdf"))) {
            for (PDPage page : doc.getPages()) {
                List<COSName> images = new ArrayList<>();
                page.getResources().getXObjectNames().forEach(images::add);
                assertEquals(2, images.size());
            }
        }
    }

    @Test
    public void signReplacesTheChosenPageWithTheSignedOne() throws Exception {
        pdf("two.pdf", "A1", "A2");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The signature is a black bar on a 400 by 200 picture, moved into the public Pictures
        // folder before the album is opened.
        picture("sign.jpg", 400, 200, canvas -> canvas.drawRect(40, 80, 360, 120, new Paint())).renameTo(new File(pictures, "sign.jpg"));
        PDFChooseImageActivity chooser = openTool("PDF签名");
        choose(chooser, "two.pdf");
        // The page list dialog picks the second page; the signature then comes from the album,
        // through the crop and sign screens.
        tapRow(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), "第2页");
        waitFor("the sign dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_album) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_album).performClick();
        pick(chooser, 1, "sign.jpg");
        click(follow(PDFCropActivity.class), R.id.tv_confirm);
        click(next(ImageSignActivity.class), R.id.tv_confirm);
        waitForShare();
        // The signed page now has no readable text, while page 1 keeps A1.
        assertEquals("[A1, ]", texts(out("two_签名.pdf"), null));
    }

    @Test
    public void noPdfOnTheDeviceShowsTheEmptyState() throws Exception {
        PDFChooseImageActivity chooser = openTool("PDF瘦身");
        // No PDF is written in this test, so the chooser must show its empty view.
        assertTrue(chooser.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void mergeTakesTheFilesInTapOrderAndNeedsTwo() throws Exception {
        pdf("two.pdf", "A1", "A2");
        pdf("three.pdf", "B1", "B2", "B3");
        PDFChooseImageActivity chooser = openTool("PDF合并");
        choose(chooser, "three.pdf");
        click(chooser, R.id.tv_next);
        // One file is not enough for a merge and must only warn.
        assertEquals("请至少选择两个PDF文件", ShadowToast.getTextOfLatestToast());
        // Files are merged in tap order. Three, then two, then three tapped twice drops three and
        // appends it after two, so the label counts 2 and the output starts with the two-page file
        // and is named after it.
        choose(chooser, "two.pdf");
        choose(chooser, "three.pdf");
        choose(chooser, "three.pdf");
        assertEquals("合并（已选2个）", ((TextView) chooser.findViewById(R.id.tv_next)).getText().toString());
        click(chooser, R.id.tv_next);
        waitForShare();
        assertEquals("[A1, A2, B1, B2, B3]", texts(out("two_合并.pdf"), null));
    }
}
