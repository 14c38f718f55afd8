/*
 * Runs the recognition tools under Robolectric on a fixed 360 by 740 dp xhdpi screen. Most tests
 * draw or print a picture and send it through the shoot-and-crop flow or the camera screen. They
 * compare what the result screen shows with the stored document, then reopen it from the Docs tab.
 * Where the server's answer varies, it is fetched by repeating the same request through OkHttpApi,
 * so only the app's handling is compared. Stored documents are found by numeric type, with
 * savedPage() waiting until one exists.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.OkHttpApi;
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

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** Table, translate, test paper, old photo repair and identify, each reopened from the Docs tab. */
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
        // Six words in a 2 by 3 grid: columns start at x 120, 480 and 840, and rows sit on
        // baselines 300 and 450, giving the rows Name, Price, Count and Apple, 42, Seven.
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
        // Recognition is asynchronous; the wait ends once both rows are in the table layout.
        waitFor("the table", () -> cells(excel).size() == 2);
        assertEquals(Arrays.asList(Arrays.asList("Name", "Price", "Count"), Arrays.asList("Apple", "42", "Seven")), cells(excel));
        // Type 4 documents hold table results; the page's target string must be the xls path built
        // from the root path and the document name.
        GeneralTableModel doc = FileOperationController.getInstance().queryGeneralTableWithCondition(4, "==").get(0);
        String xls = doc.getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr();
        assertEquals(FileCommonUtils.getRootFilePath() + doc.getFileName() + ".xls", xls);
        // The xls is XML Spreadsheet text, so a recognised cell appears as a String Data element.
        assertTrue(FileCommonUtils.reader(xls).contains("<Data ss:Type=\"String\">Seven</Data>"));

        // Sharing is VIP-gated: the first click opens the VIP screen, and after makeVip the second
        // click shows the share dialog.
        excel.findViewById(R.id.my_toolbar_menu_layout).performClick();
        settle();
        follow(UserVipActivity.class);
        makeVip();
        excel.findViewById(R.id.my_toolbar_menu_layout).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FufeiCommonShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // Reopening from Docs must rebuild the same cells.
        assertEquals(cells(excel), cells(openFromDocs(PhotoExcelDetailActivity.class)));
    }

    @Test
    public void aPrintedLineIsShownBesideItsTranslation() throws Exception {
        shootAndCrop("拍照翻译", printed("Hello world"));
        PhotoTranslateActivity translate = next(PhotoTranslateActivity.class);
        EditText target = translate.findViewById(R.id.et_target);
        // The expected translation comes from the same API call with the same text and language,
        // so no fixed answer is assumed.
        String answer = OkHttpApi.getInstance().translate("Hello world", null, "zh");
        waitFor("the answer shown", () -> answer.contentEquals(target.getText()));
        assertEquals("Hello world", ((EditText) translate.findViewById(R.id.et_source)).getText().toString());

        // Copy takes the translated text; the target is then edited, so the saved result can be
        // told apart from the server's answer.
        click(translate, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(answer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        target.setText("你好，世界");
        click(translate, R.id.tv_save);
        assertEquals(app.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());

        // Reopening must show the user's edited target, not a new translation.
        PhotoTranslateActivity reopened = openFromDocs(PhotoTranslateActivity.class);
        assertEquals("Hello world", ((EditText) reopened.findViewById(R.id.et_source)).getText().toString());
        assertEquals("你好，世界", ((EditText) reopened.findViewById(R.id.et_target)).getText().toString());
    }

    @Test
    public void theCleanedTestPaperTheServerSentIsStoredAndShown() throws Exception {
        shootAndCrop("试卷去手写", printed("1. What is two plus two?"));
        TestPaperActivity testPaper = next(TestPaperActivity.class);
        // Type 7 holds the test paper; the stored display image must equal, byte for byte, what
        // the server returns for the same crop.
        FileItemTableModel page = savedPage(7);
        assertArrayEquals(answer("api/testpaper", page), Files.readAllBytes(Paths.get(FileCommonUtils.getShowImagePath(page))));
        assertEquals(1, ((LinearLayout) testPaper.findViewById(R.id.ll_container)).getChildCount());

        TestPaperActivity reopened = openFromDocs(TestPaperActivity.class);
        assertEquals(1, ((LinearLayout) reopened.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void oldPhotoRepairIsOfferedOnlyWhileTheConfigSaysSo() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // byText gives null while the shareOldPhoto preference is unset; the preference is set
        // before the flow below looks for that tile.
        assertNull(byText(main.getWindow().getDecorView(), "老照片修复"));
        SpUtil.saveBoolean(app, "shareOldPhoto", true);
        File photo = drawn("photo.jpg", 1000, 800, g -> {
            g.setColor(new Color(110, 95, 80));
            g.fillOval(300, 200, 400, 400);
        });
        shootAndCrop("老照片修复", photo);
        next(PhotoRepairDetailActivity.class);
        // Type 8 holds the repaired photo, compared byte for byte with the server's answer for the
        // same crop.
        FileItemTableModel page = savedPage(8);
        assertArrayEquals(answer("api/repair", page), Files.readAllBytes(Paths.get(FileCommonUtils.getShowImagePath(page))));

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
        // Item 1 of the kind list is clicked with its view, position and an id of 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        click(follow(CameraActivity.class), R.id.iv_camera);
        next(PhotoArticleActivity.class);
        PhotoArticleDetailActivity detail = next(PhotoArticleDetailActivity.class);
        // Type 11 holds identify results; the page's details are JSON whose name field must show
        // as the title, both at first and after reopening from Docs.
        String details = FileOperationController.getInstance().queryGeneralTableWithCondition(11, "==").get(0)
                .getFileItemTableModelList().get(0).getExtensionFieldBean().getDetails();
        String name = JsonParser.parseString(details).getAsJsonObject().get("name").getAsString();
        assertTrue(name, name.endsWith("动物"));
        assertEquals(name, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(name, ((TextView) openFromDocs(PhotoArticleDetailActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void serverDownShowsTheFailureMessage() throws Exception {
        // The table flow and a camera-started identify both run inside one serverDown() block, so
        // both requests fail.
        try (AutoCloseable down = serverDown()) {
            shootAndCrop("表格识别", printed("Name Price"));
            PhotoExcelDetailActivity excel = next(PhotoExcelDetailActivity.class);
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.str_recognize_fail), ShadowToast.getTextOfLatestToast());
            // Besides the toast, the table screen must show its empty view.
            assertEquals(View.VISIBLE, excel.findViewById(R.id.tv_empty).getVisibility());

            // Clearing toasts makes the next wait react only to the identify failure.
            ShadowToast.reset();
            System.setProperty("camera.picture", printed("Name").getPath());
            Bundle bundle = new Bundle();
            // The camera screen is started directly with type 11, the type the identify test
            // queries, plus a child type and a one-picture limit.
            bundle.putInt("file_Type", 11);
            bundle.putInt("fileType_child", 1101);
            bundle.putInt("maxSelectPictureNum", 1);
            click(start(CameraActivity.class, bundle), R.id.iv_camera);
            PhotoArticleActivity article = next(PhotoArticleActivity.class);
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.str_recognize_fail), ShadowToast.getTextOfLatestToast());
            // The article screen shows the failure both as a toast and in its state text.
            assertEquals(app.getString(R.string.str_recognize_fail), ((TextView) article.findViewById(R.id.tv_state)).getText().toString());
        }
    }

    private FileItemTableModel savedPage(int type) {
        // The document is saved asynchronously, so the query repeats until one of the type exists;
        // the first page of the first document is returned.
        waitFor("the saved document", () -> !FileOperationController.getInstance().queryGeneralTableWithCondition(type, "==").isEmpty());
        return FileOperationController.getInstance().queryGeneralTableWithCondition(type, "==").get(0).getFileItemTableModelList().get(0);
    }

    /** The picture the server answers for the page's crop: what the screen got when it asked the same. */
    private static byte[] answer(String path, FileItemTableModel page) throws Exception {
        // The crop file is found by joining the page's absolute path with getFileName(0); the
        // server's reply carries the picture as base64 under image, decoded with Base64.DEFAULT.
        File crop = new File(FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(0));
        return Base64.decode(OkHttpApi.getInstance().postData(path, crop, null, null).get("image").getAsString(), Base64.DEFAULT);
    }

    private static List<List<String>> cells(PhotoExcelDetailActivity excel) {
        // Reads the table row by row into lists of cell texts, with every child expected to be a
        // TableRow of TextViews. An empty table gives an empty list, which keeps the table test's
        // wait polling.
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
}
