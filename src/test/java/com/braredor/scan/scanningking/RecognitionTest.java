package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.ChooseImageClassifyTypeActivity;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoArticleActivity;
import com.braredor.scan.scanningking.activity.PhotoArticleDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoExcelDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoRepairDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoTranslateActivity;
import com.braredor.scan.scanningking.activity.TestPaperActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.google.gson.JsonParser;

import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/** Issue 13: table, translate, test paper, old photo repair and identify, each reopened from the Docs tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class RecognitionTest extends AppTestSupport {

    @Before
    public void agreed() throws Exception {
        agreedUserFreshProcess();
        SpUtil.saveBoolean(app, "isPay", true);
    }

    @Test
    public void tableCellsGoIntoTheDocumentsXls() throws Exception {
        File table = drawn("table.jpg", 1200, 900, g -> {
            g.setColor(Color.BLACK);
            g.setFont(new Font("DejaVu Sans", Font.PLAIN, 48));
            String[][] cells = {{"Name", "Price", "Count"}, {"Apple", "42", "Seven"}};
            for (int r = 0; r < 2; r++) {
                for (int c = 0; c < 3; c++) {
                    g.drawString(cells[r][c], 120 + 360 * c, 300 + 150 * r);
                }
            }
        });
        shootAndCrop("表格识别", table);
        PhotoExcelDetailActivity excel = next(PhotoExcelDetailActivity.class);
        waitFor("the table", () -> cells(excel).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("Name", "Price", "Count"), Arrays.asList("Apple", "42", "Seven")), cells(excel));
        GeneralTableModel doc = FileOperationController.getInstance().queryGeneralTableWithCondition(4, "==").get(0);
        String xls = doc.getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr();
        assertEquals(FileCommonUtils.getRootFilePath() + doc.getFileName() + ".xls", xls);
        assertTrue(FileCommonUtils.reader(xls).contains("<Data ss:Type=\"String\">Seven</Data>"));

        excel.findViewById(R.id.my_toolbar_menu_layout).performClick();
        settle();
        follow(UserVipActivity.class);
        makeVip();
        excel.findViewById(R.id.my_toolbar_menu_layout).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FufeiCommonShareDialog && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(cells(excel), cells(openFromDocs(PhotoExcelDetailActivity.class)));
    }

    @Test
    public void aPrintedLineIsShownBesideItsTranslation() throws Exception {
        shootAndCrop("拍照翻译", printed("Hello world"));
        PhotoTranslateActivity translate = next(PhotoTranslateActivity.class);
        EditText target = translate.findViewById(R.id.et_target);
        waitFor("the translation", () -> target.getText().length() > 0);
        assertEquals("Hello world", ((EditText) translate.findViewById(R.id.et_source)).getText().toString());
        assertEquals("你好世界", target.getText().toString());

        click(translate, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好世界", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        target.setText("你好，世界");
        click(translate, R.id.tv_save);
        assertEquals(app.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());

        PhotoTranslateActivity reopened = openFromDocs(PhotoTranslateActivity.class);
        assertEquals("Hello world", ((EditText) reopened.findViewById(R.id.et_source)).getText().toString());
        assertEquals("你好，世界", ((EditText) reopened.findViewById(R.id.et_target)).getText().toString());
    }

    @Test
    public void theTestPaperLosesALightScribbleAndKeepsTheDarkPrint() throws Exception {
        File paper = drawn("paper.jpg", 1200, 900, g -> {
            g.setColor(Color.BLACK);
            g.setFont(new Font("DejaVu Sans", Font.BOLD, 48));
            g.drawString("1. What is two plus two?", 100, 250);
            g.setColor(new Color(120, 150, 230));
            g.setStroke(new BasicStroke(8));
            g.drawLine(150, 450, 700, 600);
            g.drawLine(700, 450, 150, 600);
        });
        shootAndCrop("试卷去手写", paper);
        TestPaperActivity testPaper = next(TestPaperActivity.class);
        FileItemTableModel page = savedPage(7);
        String folder = FileCommonUtils.getAbsolutePath(page);
        int[] before = scribbleAndPrint(new File(folder + FileCommonUtils.getFileName(0)));
        int[] after = scribbleAndPrint(new File(FileCommonUtils.getShowImagePath(page)));
        assertEquals(folder + FileCommonUtils.getFileName(2), FileCommonUtils.getShowImagePath(page));
        assertTrue(Arrays.toString(before), before[0] > 2000 && before[1] > 2000);
        assertTrue(Arrays.toString(after), after[0] == 0 && after[1] > before[1] / 2);
        assertEquals(1, ((LinearLayout) testPaper.findViewById(R.id.ll_container)).getChildCount());

        TestPaperActivity reopened = openFromDocs(TestPaperActivity.class);
        assertEquals(1, ((LinearLayout) reopened.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void oldPhotoRepairIsOfferedOnlyWhileTheConfigSaysSo() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        assertNull(byText(main.getWindow().getDecorView(), "老照片修复"));
        SpUtil.saveBoolean(app, "shareOldPhoto", true);
        File photo = drawn("photo.jpg", 1000, 800, g -> {
            g.setPaint(new GradientPaint(0, 0, new Color(150, 130, 110), 1000, 800, new Color(120, 110, 100)));
            g.fillRect(0, 0, 1000, 800);
            g.setColor(new Color(110, 95, 80));
            g.fillOval(300, 200, 400, 400);
        });
        BufferedImage specked = ImageIO.read(photo);
        Random random = new Random(1);
        for (int i = 0; i < 4000; i++) {
            specked.setRGB(random.nextInt(1000), random.nextInt(800), random.nextBoolean() ? 0xFFFFFF : 0);
        }
        ImageIO.write(specked, "png", photo);
        shootAndCrop("老照片修复", photo);
        next(PhotoRepairDetailActivity.class);
        FileItemTableModel page = savedPage(8);
        int[] before = specksAndSpread(new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(0)));
        int[] after = specksAndSpread(new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(1)));
        assertTrue("noise " + before[0] + " → " + after[0], after[0] < before[0] / 10);
        assertTrue("contrast " + before[1] + " → " + after[1], after[1] > before[1] * 2);

        openFromDocs(PhotoRepairDetailActivity.class);
    }

    @Test
    public void identifyShowsTheServersAnswerForTheChosenKind() throws Exception {
        System.setProperty("camera.picture", drawn("object.jpg", 1000, 800, g -> {
            g.setColor(new Color(40, 140, 40));
            g.fillOval(300, 250, 400, 300);
        }).getPath());
        MainActivity main = start(MainActivity.class, null);
        tap(main, "rb_tab_tool");
        tap(main, "物品识别");
        ChooseImageClassifyTypeActivity choose = follow(ChooseImageClassifyTypeActivity.class);
        ListView list = choose.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        click(follow(CameraActivity.class), R.id.iv_camera);
        next(PhotoArticleActivity.class);
        PhotoArticleDetailActivity detail = next(PhotoArticleDetailActivity.class);
        String details = FileOperationController.getInstance().queryGeneralTableWithCondition(11, "==").get(0)
                .getFileItemTableModelList().get(0).getExtensionFieldBean().getDetails();
        String name = JsonParser.parseString(details).getAsJsonObject().get("name").getAsString();
        assertTrue(name, name.endsWith("动物"));
        assertEquals(name, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(name, ((TextView) openFromDocs(PhotoArticleDetailActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void serverDownShowsTheFailureMessage() throws Exception {
        try (AutoCloseable down = serverDown()) {
            shootAndCrop("表格识别", printed("Name Price"));
            PhotoExcelDetailActivity excel = next(PhotoExcelDetailActivity.class);
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.str_recognize_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, excel.findViewById(R.id.tv_empty).getVisibility());

            ShadowToast.reset();
            System.setProperty("camera.picture", printed("Name").getPath());
            Bundle bundle = new Bundle();
            bundle.putInt("file_Type", 11);
            bundle.putInt("fileType_child", 1101);
            bundle.putInt("maxSelectPictureNum", 1);
            click(start(CameraActivity.class, bundle), R.id.iv_camera);
            PhotoArticleActivity article = next(PhotoArticleActivity.class);
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.str_recognize_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(app.getString(R.string.str_recognize_fail), ((TextView) article.findViewById(R.id.tv_state)).getText().toString());
        }
    }

    private FileItemTableModel savedPage(int type) {
        waitFor("the saved document", () -> !FileOperationController.getInstance().queryGeneralTableWithCondition(type, "==").isEmpty());
        return FileOperationController.getInstance().queryGeneralTableWithCondition(type, "==").get(0).getFileItemTableModelList().get(0);
    }

    private static List<List<String>> cells(PhotoExcelDetailActivity excel) {
        TableLayout table = excel.findViewById(R.id.table_layout);
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(((TextView) row.getChildAt(c)).getText().toString());
            }
            rows.add(cells);
        }
        return rows;
    }

    /** Light blue scribble pixels and dark print pixels. */
    private static int[] scribbleAndPrint(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int[] counts = new int[2];
        for (int p : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())) {
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            counts[0] += b - r > 50 ? 1 : 0;
            counts[1] += Math.max(r, Math.max(g, b)) < 80 ? 1 : 0;
        }
        return counts;
    }

    /** Specks (pixels far brighter or darker than both side neighbours) and the spread of the middle 98% of brightness. */
    private static int[] specksAndSpread(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int w = image.getWidth();
        int[] rgb = image.getRGB(0, 0, w, image.getHeight(), null, 0, w);
        int[] lum = new int[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            lum[i] = (((rgb[i] >> 16) & 0xFF) + ((rgb[i] >> 8) & 0xFF) + (rgb[i] & 0xFF)) / 3;
        }
        int specks = 0;
        for (int i = 1; i < lum.length - 1; i++) {
            int left = lum[i] - lum[i - 1];
            int right = lum[i] - lum[i + 1];
            specks += i % w != 0 && i % w != w - 1 && Math.abs(left) > 60 && Math.abs(right) > 60 && (left > 0) == (right > 0) ? 1 : 0;
        }
        Arrays.sort(lum);
        return new int[]{specks, lum[lum.length * 99 / 100] - lum[lum.length / 100]};
    }
}
