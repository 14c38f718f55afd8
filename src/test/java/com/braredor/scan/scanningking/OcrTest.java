/*
 * Drives text recognition end to end under Robolectric. A page is shot and cropped from a Home
 * card or reached from the edit screen, and the recognised text lands in the text screen. Its
 * copy, translate, save and export tools are then checked against the clipboard, the stored
 * document and the shared file. Four tests reach the text screen through edited(), which replaces
 * the recognised text so later assertions can tell the user's edit from what was recognised.
 * Failures come from running a step inside serverDown() or against a local HTTP server, then
 * reading the latest toast.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.TextExtractActivity;
import com.braredor.scan.scanningking.activity.TextTranslateActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.TextExtractFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Text recognition from the Home text card and the edit screen, the text screen's tools, and failures. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest extends AppTestSupport {
    /**
     * Two lines, so the recognised text must keep the line break to equal it; the save test later
     * finds the second line in the stored original.
     */
    private static final String TEXT = "Hello world\nScan the document today";

    @Before
    public void agreed() throws Exception {
        // Runs before every test, so each starts from what agreedUserFreshProcess sets up, with
        // the isPay preference stored as true.
        agreedUserFreshProcess();
        SpUtil.saveBoolean(app, "isPay", true);
    }

    @Test
    public void homeTextCardTurnsPrintedPagesIntoEditableText() throws Exception {
        // Two pages are cropped at once, so the text screen must page between them and the stored
        // document must hold two items.
        PhotoCropActivity crop = shootAndCrop("fl_text_ocr", printed(TEXT), printed("Good morning"));
        // The progress dialog is a fragment of the crop screen; waiting for a non-empty fragment
        // list lets the next line see it instead of an empty list.
        waitFor("the progress", () -> !crop.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(crop.getSupportFragmentManager().getFragments().get(0) instanceof LoadGifNewDialog);
        TextExtractActivity text = next(TextExtractActivity.class);
        // The centre title reads position over page count, so the first of two pages shows 1/2.
        assertEquals("1/2", ((TextView) text.findViewById(R.id.tv_center_text)).getText().toString());
        assertEquals(TEXT, page(text, 0).getTextCopy());
        assertEquals("Good morning", page(text, 1).getTextCopy());
        // Exactly one type 2 document is expected, holding both pages; item index 1 is the second
        // page, whose text file is read back.
        List<GeneralTableModel> docs = FileOperationController.getInstance().queryGeneralTableWithCondition(2, "==");
        assertEquals(1, docs.size());
        assertEquals("Good morning", FileCommonUtils.reader(docs.get(0).getFileItemTableModelList().get(1).getExtensionFieldBean().getTxtString()).trim());
    }

    @Test
    public void editScreenOcrButtonIsGatedAndRecognisesTheCurrentPage() throws Exception {
        shootAndCrop("fl_file_scan", printed(TEXT));
        PhotoEditActivity edit = next(PhotoEditActivity.class);
        // Before the user is VIP the tap must open the VIP screen; after makeVip the same tap
        // reaches the text screen.
        click(edit, R.id.rl_text_ocr_layout);
        follow(UserVipActivity.class);
        makeVip();
        click(edit, R.id.rl_text_ocr_layout);
        TextExtractActivity text = next(TextExtractActivity.class);
        assertEquals(TEXT, field(text).getText().toString());
    }

    /** The text card's text screen for a printed page, its text changed by the user. */
    private TextExtractActivity edited() throws Exception {
        // One printed page is enough; the replacement text differs from TEXT, so later checks can
        // tell the edit from the recognised text.
        shootAndCrop("fl_text_ocr", printed(TEXT));
        TextExtractActivity text = next(TextExtractActivity.class);
        field(text).setText("Hello world edited");
        return text;
    }

    @Test
    public void copyWithThePictureHiddenTakesTheEditedText() throws Exception {
        TextExtractActivity text = edited();
        // Hiding the picture first shows that copying still reads the edited field.
        click(text, R.id.checkbox);
        assertEquals(View.GONE, text.findViewById(R.id.image).getVisibility());
        click(text, R.id.tv_text_one);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello world edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void translateTakesTheEditedTextAndShowsTheAnswerOrTheFailure() throws Exception {
        TextExtractActivity text = edited();
        TextTranslateActivity translate = translate(text);
        // The source pane must show the edited field's text, not the recognised one.
        assertEquals("Hello world edited", ((TextView) translate.findViewById(R.id.tv_source)).getText().toString());
        TextView target = translate.findViewById(R.id.tv_target);
        // The expected answer comes from calling the same API with the same text and target
        // language, so no translation is hard-coded.
        String answer = OkHttpApi.getInstance().translate("Hello world edited", null, "zh");
        // The answer arrives asynchronously, so the target view is polled until its text equals
        // it.
        waitFor("the answer shown", () -> answer.contentEquals(target.getText()));

        // Clearing toasts makes the wait below react only to a toast from the failed request.
        ShadowToast.reset();
        try (AutoCloseable down = serverDown()) {
            // The second translation runs inside serverDown(), and its toast is awaited before
            // that block's resource is closed.
            translate(text);
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(app.getString(R.string.str_translate_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveIsForVipAndKeepsTheEditedTextThatDocsReopens() throws Exception {
        TextExtractActivity text = edited();
        // Back with unsaved edits must ask about saving and leave the screen open, as the next two
        // assertions check.
        click(text, R.id.iv_back);
        assertEquals(app.getString(R.string.str_save_change), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        assertFalse(text.isFinishing());
        // Saving is gated: the first tap opens the VIP screen, and only the tap after makeVip
        // saves and moves on to the result screen.
        click(text, R.id.tv_finish);
        follow(UserVipActivity.class);
        makeVip();
        click(text, R.id.tv_finish);
        follow(FileResultActivity.class);
        // The stored page keeps two texts: the txt file with the user's edit, and the original,
        // where the recognised second line is found with contains.
        GeneralTableModel doc = FileOperationController.getInstance().queryGeneralTableWithCondition(2, "==").get(0);
        ExtensionFieldBean page = doc.getFileItemTableModelList().get(0).getExtensionFieldBean();
        assertEquals("Hello world edited", FileCommonUtils.reader(page.getTxtString()).trim());
        assertTrue(FileCommonUtils.reader(page.getOriginalStr()).contains("Scan the document today"));
        // Reopening from the Docs tab must show the saved edit, not the recognised text.
        assertEquals("Hello world edited", field(openFromDocs(TextExtractActivity.class)).getText().toString());
    }

    @Test
    public void exportIsForVipAndSharesTheEditedTextAsATxtFile() throws Exception {
        TextExtractActivity text = edited();
        // Export is gated like save; the second tap opens the export dialog, whose text-share
        // entry is then clicked.
        click(text, R.id.tv_text_three);
        follow(UserVipActivity.class);
        makeVip();
        click(text, R.id.tv_text_three);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_txt).performClick();
        // The share is started after the click, so the test waits until an activity start is
        // queued.
        waitFor("the share chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The started Intent is a chooser; the send Intent sits in its EXTRA_INTENT, and the txt
        // file's Uri sits in that Intent's EXTRA_STREAM.
        Uri txt = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(txt)) {
            // Read as UTF-8, the shared file holds exactly the edited text, with no trailing
            // newline.
            assertEquals("Hello world edited", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void serverDownOrNoTextShowsTheFailureToastAndTheCropStaysUsable() throws Exception {
        // Declared outside the block so the crop screen can still be checked after the failure
        // block closes.
        PhotoCropActivity crop;
        try (AutoCloseable down = serverDown()) {
            crop = shootAndCrop("fl_text_ocr", printed(TEXT));
            waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        }
        assertEquals(app.getString(R.string.str_text_ocr_fail), ShadowToast.getTextOfLatestToast());
        // No fragments left means the progress dialog was removed after the failure.
        assertTrue(crop.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(crop.isFinishing());
        // Confirming the same crop again, outside serverDown(), must now recognise the page, which
        // shows the crop screen stayed usable.
        click(crop, R.id.tv_confirm);
        assertEquals(TEXT, field(next(TextExtractActivity.class)).getText().toString());

        ShadowToast.reset();
        // A blank printed page has no text to find and must raise the same failure toast.
        shootAndCrop("fl_text_ocr", printed(""));
        waitFor("the failure toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.str_text_ocr_fail), ShadowToast.getTextOfLatestToast());

        // An empty answer of unknown length reads as a failed recognition.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body of unknown length, and closing
            // the exchange ends it with no bytes, for every path.
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        empty.start();
        // Port 0 let the system pick a free port, so the actual port is read back from the server
        // and passed to serverAt.
        try (AutoCloseable emptyAnswers = serverAt(empty.getAddress().getPort())) {
            // The API is called directly rather than through a screen, and 201 is the code
            // expected for that empty body.
            assertEquals(201, OkHttpApi.getInstance().ocr(printed(TEXT), 0).getCode());
        } finally {
            // Stopping in finally frees the port even if the assertion fails; 0 means no wait for
            // open exchanges.
            empty.stop(0);
        }
    }

    /** The translate tool with the language dialog's choice confirmed. */
    private TextTranslateActivity translate(TextExtractActivity text) {
        // The second tool opens a language dialog, whose confirm is clicked with whatever language
        // it already shows.
        click(text, R.id.tv_text_two);
        ShadowDialog.getLatestDialog().findViewById(R.id.language_confirm).performClick();
        settle();
        return follow(TextTranslateActivity.class);
    }

    private static TextExtractFragment page(TextExtractActivity text, int position) {
        // Pages are found by the tag f plus position, the scheme FragmentStateAdapter uses with
        // default item ids; null means no fragment exists for that position yet.
        return (TextExtractFragment) text.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static EditText field(TextExtractActivity text) {
        EditText field = text.findViewById(R.id.mEditText);
        // A missing field then fails as an assertion instead of a NullPointerException in the
        // caller.
        assertNotNull(field);
        return field;
    }
}
