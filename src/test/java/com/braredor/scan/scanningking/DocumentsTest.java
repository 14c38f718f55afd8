/*
 * Robolectric tests for the main screen's Home and Docs tabs over documents seeded with
 * saveDocument(name, type, pages), where the second argument becomes the file type and the third
 * the page count. Each test seeds the store, then calls startApp, which takes the first-run path
 * only while the "isGuide" preference is unset. It then drives the tab views and checks both the
 * adapter data and the bound rows through names(RecyclerView). The store and SpUtil preferences
 * outlive a finished MainActivity, and the restart test relies on that. row and settle scroll and
 * flush the main looper so view holders exist before they are read.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CertificatesQueryActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoCountDetailActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.fragment.MainTabHomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Documents saved through the store show in the Home and Docs tabs and are opened, renamed, deleted and shared there. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends AppTestSupport {

    /**
     * Six documents are saved, oldest first, so Home, which keeps five, should drop the first one,
     * and one document's cover points at a file that is never written.
     */
    @Test
    public void homeShowsTheFiveNewestRebuildsAMissingCoverAndMoreOpensDocs() throws Exception {
        saveDocument("最旧", 1, 1);
        GeneralTableModel old = saveDocument("旧文档", 1, 1);
        // The cover path is the first page's folder plus FileCommonUtils.getFileName(-2); nothing
        // writes it before Home loads, so Home must create it.
        File cover = new File(FileCommonUtils.getAbsolutePath(old.getFileItemTableModelList().get(0)) + FileCommonUtils.getFileName(-2));
        old.setCoverPic(cover.getPath());
        // The changed cover path is stored so that Home reads it when it loads.
        FileOperationController.getInstance().updateGeneralTable(old);
        for (int i = 1; i <= 4; i++) {
            saveDocument("文档" + i, 1, 1);
        }
        MainActivity main = startApp();
        RecyclerView list = home(main).getView().findViewById(R.id.mFileRecyclerView);
        // Saved as 最旧, 旧文档, 文档1..文档4, newest first gives 文档4, 文档3, 文档2, 文档1, 旧文档, 最旧; the sixth,
        // 最旧, falls off.
        assertEquals(names("文档4", "文档3", "文档2", "文档1", "旧文档"), names(list));
        // Decoding succeeds only if Home wrote a real picture at the missing path, and the
        // expected width is 300 pixels.
        Bitmap rebuilt = BitmapFactory.decodeFile(cover.getPath());
        assertNotNull("cover rebuilt from the first page", rebuilt);
        assertEquals(300, rebuilt.getWidth());

        // settle runs the tab switch before the radio button and fragment visibility are read.
        home(main).getView().findViewById(R.id.tv_more).performClick();
        settle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_file)).isChecked());
        assertTrue(docs(main).isVisible());
        assertFalse(home(main).isVisible());
    }

    @Test
    public void docsListAllButCertificatesNewestFirstAndSearchNarrowsToOneOrTheEmptyView() throws Exception {
        // Types 3 and 13 are the ones expected to stay out of the list, so only the type 1 and
        // type 2 documents should show.
        saveDocument("发票扫描", 1, 2);
        saveDocument("身份证", 3, 1);
        saveDocument("合同文字", 2, 1);
        saveDocument("证件照", 13, 1);
        MainActivity main = openDocs(startApp());
        View root = docs(main).getView();
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        // 合同文字 was saved after 发票扫描, so newest first puts it at position 0.
        assertEquals(names("合同文字", "发票扫描"), names(list));
        // The header counts only the two listed documents, not all four stored.
        assertEquals("全部文档(2)", text(root, R.id.tv_all_document));
        assertEquals("1份", text(root, R.id.tv_file_size));
        // Position 1 is 发票扫描, saved with two pages and type 1, which gives the page count and type
        // label checked below.
        View row = row(list, 1);
        assertEquals("2页", text(row, R.id.tv_file_count));
        assertEquals("文件扫描", text(row, R.id.tv_file_create_type));
        // The creation time must read as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(row, R.id.tv_file_create_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        EditText search = root.findViewById(R.id.et_search);
        // settle lets the text change reach the list before the names are read; "发票" matches only
        // 发票扫描.
        search.setText("发票");
        settle();
        assertEquals(names("发票扫描"), names(list));
        // While a row matches, the empty-view text is absent.
        assertNull(byText(root, "暂无文档"));
        // No stored name matches, so the empty view shows and the list is hidden, which also makes
        // names() skip its row check.
        search.setText("收据");
        settle();
        assertNotNull("empty view", byText(root, "暂无文档"));
        assertFalse(list.isShown());
        // Clearing the search brings back both listed documents.
        search.setText("");
        settle();
        assertEquals(2, names(list).size());

        // The certificates entry at the top of the tab opens the certificate query screen.
        root.findViewById(R.id.rl_certificates_layout).performClick();
        follow(CertificatesQueryActivity.class);
    }

    @Test
    public void tappingADocumentOpensItsScreenByTypeWithTheDocument() throws Exception {
        // screens[i] is the screen expected for types[i]: 10, 9, 2 and 5 map in that order.
        Class<?>[] screens = {PhotoAreaDetailActivity.class, PhotoCountDetailActivity.class, TextExtractActivity.class, PhotoEditActivity.class};
        int[] types = {10, 9, 2, 5};
        // Saving in reverse makes the newest-first lists put types[0] at position 0, so row i
        // matches index i: saved 5, 2, 9, 10, listed 10, 9, 2, 5.
        for (int i = types.length - 1; i >= 0; i--) {
            saveDocument("类型" + types[i], types[i], 1);
        }
        MainActivity main = startApp();
        // From Home the image-to-PDF document opens the edit screen with its page.
        RecyclerView recent = home(main).getView().findViewById(R.id.mFileRecyclerView);
        // On Home, position 3 is the type 5 document, the oldest of the four.
        row(recent, 3).performClick();
        settle();
        PhotoEditActivity edit = follow(PhotoEditActivity.class);
        assertFalse(edit.isFinishing());

        // The Home tap's start is dropped so the Docs loop reads only the intents its own taps
        // start.
        shadowOf(app).clearNextStartedActivities();
        openDocs(main);
        RecyclerView list = docs(main).getView().findViewById(R.id.mRecyclerView);
        // Each Docs tap must start the screen for its type with a bundle under "bundle" holding
        // from_activity 1 and the whole document under "filePictureList".
        for (int i = 0; i < types.length; i++) {
            row(list, i).performClick();
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Bundle bundle = next.getBundleExtra("bundle");
            assertEquals(1, bundle.getInt("from_activity"));
            GeneralTableModel doc = (GeneralTableModel) bundle.getSerializable("filePictureList");
            assertEquals(types[i], doc.getFileType());
            assertEquals(1, doc.getFileItemTableModelList().size());
        }
    }

    @Test
    public void renameAndDeleteLastAcrossARestart() throws Exception {
        // Newest first, the list will be 表格, 普通文档, 待删除, so the rename hits row 0 and the delete
        // hits row 2.
        GeneralTableModel gone = saveDocument("待删除", 1, 1);
        saveDocument("普通文档", 1, 1);
        GeneralTableModel table = saveDocument("表格", 4, 1);
        // A real .xls file is written and set as the page's target string, so the rename has an
        // actual file to move.
        File xls = new File(FileCommonUtils.getRootFilePath() + "表格.xls");
        FileCommonUtils.saveDataToFile(xls.getPath(), "cells");
        table.getFileItemTableModelList().get(0).getExtensionFieldBean().setTargetStr(xls.getPath());
        // The edited page is stored so the Docs tab loads the target path.
        FileOperationController.getInstance().saveGeneralTable(table);

        MainActivity main = openDocs(startApp());
        RecyclerView list = docs(main).getView().findViewById(R.id.mRecyclerView);
        // Row 0 is 表格, the newest document; its rename button opens the name dialog.
        row(list, 0).findViewById(R.id.tv_change_filename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_file_name)).setText("月度报表");
        rename.findViewById(R.id.tv_confirm).performClick();
        settle();
        // Renaming moves the target file to the new name with the same extension and leaves
        // nothing at the old path.
        File renamed = new File(FileCommonUtils.getRootFilePath() + "月度报表.xls");
        assertTrue(renamed.isFile());
        assertFalse(xls.exists());

        // The deleted document's page folder must exist beforehand, so its absence later shows the
        // delete removed it from disk.
        File folder = new File(FileCommonUtils.getAbsolutePath(gone.getFileItemTableModelList().get(0)));
        assertTrue(folder.isDirectory());
        row(list, 2).findViewById(R.id.tv_file_delete).performClick();
        confirm();
        // The renamed document keeps position 0, and the deleted row is gone.
        assertEquals(names("月度报表", "普通文档"), names(list));
        assertFalse(folder.exists());
        // Home heard the delete event although it is hidden.
        assertEquals(names("月度报表", "普通文档"), names(home(main).getView().findViewById(R.id.mFileRecyclerView)));

        // The old activity is finished before a second start, so the lists below come from the
        // stored data alone.
        main.finish();
        MainActivity again = openDocs(startApp());
        assertEquals(names("月度报表", "普通文档"), names(docs(again).getView().findViewById(R.id.mRecyclerView)));
        // The stored target path of the renamed document points at the moved file.
        assertEquals(renamed.getPath(), FileOperationController.getInstance().queryGeneralTable().get(0)
                .getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr());
    }

    @Test
    public void multiSelectDeleteWithSelectAllEmptiesTheStoreAndHome() throws Exception {
        // All three types, 1, 2 and 9, are listed in Docs, so select-all covers three documents.
        saveDocument("一", 1, 1);
        saveDocument("二", 2, 1);
        saveDocument("三", 9, 1);
        MainActivity main = openDocs(startApp());
        View root = docs(main).getView();
        // Entering multi-select shows the delete bar that belongs to MainActivity, not to the
        // fragment.
        root.findViewById(R.id.iv_check_all).performClick();
        settle();
        assertEquals(View.VISIBLE, main.llWordDelete.getVisibility());
        root.findViewById(R.id.tv_select_all).performClick();
        main.llWordDelete.performClick();
        confirm();
        assertNotNull("empty view", byText(root, "暂无文档"));
        assertEquals("全部文档(0)", text(root, R.id.tv_all_document));
        assertEquals("the rows' gaps stay as they were", 1, ((RecyclerView) root.findViewById(R.id.mRecyclerView)).getItemDecorationCount());
        // The store itself is emptied, not only the list.
        assertTrue(FileOperationController.getInstance().queryGeneralTable().isEmpty());
        // Home is shown again and must also list nothing.
        click(main, R.id.rb_tab_home);
        assertTrue(names(home(main).getView().findViewById(R.id.mFileRecyclerView)).isEmpty());
    }

    @Test
    public void shareIsForVipEvenForOnePageAndExportsARealPdfToTheChooser() throws Exception {
        // Newest first puts the type 1 scan at row 0 and the type 9 document at row 1.
        saveDocument("计数", 9, 1);
        saveDocument("一页扫描", 1, 1);
        MainActivity main = openDocs(startApp());
        RecyclerView list = docs(main).getView().findViewById(R.id.mRecyclerView);

        // The shipped config gives no free one-page share: the unpaid user gets the VIP page and no export.
        row(list, 0).findViewById(R.id.tv_share).performClick();
        settle();
        follow(UserVipActivity.class);

        // A config that turns isSingleVip on lets scans pass, and only scans.
        SpUtil.saveBoolean(app, "isSingleVip", true);
        row(list, 1).findViewById(R.id.tv_share).performClick();
        settle();
        follow(UserVipActivity.class);
        row(list, 0).findViewById(R.id.tv_share).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tv_share_pdf).performClick();
        // The export ends by starting the chooser, so the test polls until a start is queued.
        waitFor("the share chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the PDF type and the exported file's
        // content URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // PDFBox must be initialised before load; the file is read back through the content
        // resolver via the shared URI.
        PDFBoxResourceLoader.init(app);
        try (InputStream in = app.getContentResolver().openInputStream(uri); PDDocument pdf = PDDocument.load(in)) {
            // The one-page scan exports a one-page PDF.
            assertEquals(1, pdf.getNumberOfPages());
        }

        // As a VIP the type 9 document opens the share popup, and nothing is started, because the
        // chooser above was already consumed.
        makeVip();
        row(list, 1).findViewById(R.id.tv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The start a user makes after agreeing: the guide on the first run, the pay page closed, then the main screen. */
    private MainActivity startApp() throws Exception {
        // The first call in a test finds no "isGuide" preference and goes through the agreed fresh
        // start; toMain is told whether to pass the guide.
        boolean firstRun = !SpUtil.getBoolean(app, "isGuide");
        if (firstRun) {
            agreedUserFreshProcess();
        }
        // Starts queued during startup are dropped so a later follow or getNextStartedActivity
        // sees only what the test's taps start.
        shadowOf(app).clearNextStartedActivities();
        return toMain(firstRun);
    }

    private MainActivity openDocs(MainActivity main) throws Exception {
        click(main, R.id.rb_tab_file);
        return main;
    }

    private static MainTabHomeFragment home(MainActivity main) {
        return tab(main, MainTabHomeFragment.class);
    }

    private static MainTabFileFragment docs(MainActivity main) {
        return tab(main, MainTabFileFragment.class);
    }

    /**
     * The fixed list compares equal to the ArrayList from names(RecyclerView) because List
     * equality goes element by element.
     */
    private static List<String> names(String... names) {
        return java.util.Arrays.asList(names);
    }

    /** The names the list holds, in order, checked against the rows when it is shown. */
    private List<String> names(RecyclerView list) {
        // Names come from the adapter data so a hidden list, such as Home behind Docs, can still
        // be read.
        List<String> names = new ArrayList<>();
        for (Object doc : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((GeneralTableModel) doc).getFileName());
        }
        // Rows are compared only while the list is shown, since a hidden list has no laid-out rows
        // to read.
        if (list.isShown()) {
            for (int i = 0; i < names.size(); i++) {
                assertEquals(names.get(i), text(row(list, i), R.id.tv_file_name));
            }
        }
        return names;
    }

    /**
     * Scrolling and settling make the row at position bound; without them
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
