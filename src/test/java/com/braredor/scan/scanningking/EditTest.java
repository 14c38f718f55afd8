/*
 * Robolectric tests for the edit screen, reached through scan() from EditSupport, and for the
 * result page, opened directly on a stored document. Edits are checked through pages(), which
 * reads the page list the edit screen holds, and through files each page writes into its folder.
 * Filters, shadow removal, turns, adds, replaces and exports finish after the tap, so the tests
 * poll with waitFor until a visible effect appears rather than settling once. pageView finds each
 * page's fragment by the "f" + position tag that ViewPager2's FragmentStateAdapter gives.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.PhotoSortActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.view.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class EditTest extends EditSupport {

    /**
     * The first edit shows both tip layers; the first tap leaves the slide tips showing and the
     * second hides the tips frame.
     */
    @Test
    public void firstEditShowsTheTipsUntilTwoTaps() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 2);
        View tips = edit.findViewById(R.id.fl_edit_tips_layout);
        assertTrue(tips.isShown() && edit.findViewById(R.id.sl_slide_tips_layout).isShown());
        tips.performClick();
        assertTrue(edit.findViewById(R.id.sl_slide_tips_layout).isShown());
        tips.performClick();
        assertFalse(tips.isShown());
    }

    @Test
    public void filterGoesOnTheShownPageOrWithAllPagesOnEvery() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 2);
        List<FileItemTableModel> pages = pages(edit);
        assertEquals("1/2", text(edit, R.id.tv_num));
        click(edit, R.id.iv_right);
        assertEquals("2/2", text(edit, R.id.tv_num));
        click(edit, R.id.tv_text_three);
        CheckBox allPages = edit.findViewById(R.id.checkbox);
        assertTrue(allPages.isChecked());
        allPages.setChecked(false);
        tapFilter(edit, "灰度");
        // Page 0 stays at position 5 and the shown page moves to 4, the grey filter.
        assertEquals(5, pages.get(0).getExtensionFieldBean().getFilterSelectedPos());
        assertEquals(4, pages.get(1).getExtensionFieldBean().getFilterSelectedPos());
        // shown returns 0 before a picture is set, and grey(0) is false because its alpha is 0, so
        // this waits until page 2 really shows a grey block.
        waitFor("the pages shown", () -> !grey(shown(edit, 0)) && grey(shown(edit, 1)));
        // With the box checked again, the black and white filter, position 3, goes on every page.
        allPages.setChecked(true);
        tapFilter(edit, "黑白");
        for (FileItemTableModel page : pages) {
            assertEquals(3, page.getExtensionFieldBean().getFilterSelectedPos());
        }
    }

    @Test
    public void deletingThePageShownKeepsTheOthersInOrder() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 3);
        List<FileItemTableModel> pages = pages(edit);
        String first = pages.get(0).getResultPath(), third = pages.get(2).getResultPath();
        click(edit, R.id.iv_right);
        click(edit, R.id.tv_text_five);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_page).performClick();
        settle();
        assertEquals("1/2", text(edit, R.id.tv_num));
        assertEquals(first, pages.get(0).getResultPath());
        assertEquals(third, pages.get(1).getResultPath());
    }

    @Test
    public void sortByDragPutsTheSecondPageFirst() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 2);
        String first = pages(edit).get(0).getResultPath(), second = pages(edit).get(1).getResultPath();
        click(edit, R.id.tv_text_one);
        PhotoSortActivity sort = follow(PhotoSortActivity.class);
        RecyclerView grid = sort.findViewById(R.id.mRecyclerView);
        View from = grid.getChildAt(1), to = grid.getChildAt(0);
        drag(grid, from.getX() + from.getWidth() / 2f, to.getX() + to.getWidth() / 2f - 20, from.getY() + from.getHeight() / 2f);
        click(sort, R.id.tv_confirm);
        assertEquals(second, pages(edit).get(0).getResultPath());
        assertEquals(first, pages(edit).get(1).getResultPath());
    }

    @Test
    public void addedPageGoesAfterTheShownOne() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 2);
        String first = pages(edit).get(0).getResultPath(), second = pages(edit).get(1).getResultPath();
        click(edit, R.id.common_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_after).performClick();
        CameraActivity add = next(CameraActivity.class);
        click(add, R.id.iv_camera);
        click(add, R.id.tv_finish);
        click(follow(PhotoCropActivity.class), R.id.tv_confirm);
        waitFor("the added page", () -> pages(edit).size() == 3);
        assertEquals("2/3", text(edit, R.id.tv_num));
        assertEquals(first, pages(edit).get(0).getResultPath());
        assertEquals(second, pages(edit).get(2).getResultPath());
    }

    @Test
    public void turnedPageIsCroppedAgainFromTheTurnedOriginal() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 1);
        String folder = FileCommonUtils.getAbsolutePath(pages(edit).get(0));
        View rotate = pageView(edit, 0).findViewById(R.id.photo_edit_rotate);
        waitFor("the shadow removal", () -> !pageView(edit, 0).findViewById(R.id.progressBar).isShown());
        rotate.performClick();
        waitFor("the turn", rotate::isEnabled);
        // After a quarter turn the stored picture is 600 pixels wide.
        assertEquals(600, BitmapFactory.decodeFile(folder + "PTimg").getWidth());
        click(edit, R.id.tv_text_six);
        PhotoCropActivity crop = follow(PhotoCropActivity.class);
        CropImageView cropView = crop.findViewById(R.id.crop_view);
        // Confirming before the crop view has its picture would crop nothing, so the test waits
        // for the bitmap.
        waitFor("the crop picture", () -> cropView.getImageBitmap() != null);
        click(crop, R.id.tv_confirm);
        waitFor("the crop", crop::isFinishing);
        // Cropping again still gives a 600-pixel width, so the crop worked from the turned
        // original, not the unturned shot.
        assertEquals(600, BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(pages(edit).get(0)) + "PTimg").getWidth());
    }

    @Test
    public void replaceSwapsOnlyTheShownPage() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 2);
        String replaced = FileCommonUtils.getAbsolutePath(pages(edit).get(0)), kept = pages(edit).get(1).getResultPath();
        click(edit, R.id.tv_text_two);
        click(next(CameraActivity.class), R.id.iv_camera);
        click(next(PhotoCropActivity.class), R.id.tv_confirm);
        waitFor("the replaced page", () -> !replaced.equals(FileCommonUtils.getAbsolutePath(pages(edit).get(0))));
        assertEquals(kept, pages(edit).get(1).getResultPath());
    }

    @Test
    public void savingEvenOnePageIsForVipAndLeavingUnsavedAsks() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 1);
        assertFalse("one page shows no page counter", edit.findViewById(R.id.ll_page_num_layout).isShown());
        edit.findViewById(R.id.my_toolbar_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonDialog && ask.isShowing());
        assertFalse(edit.isFinishing());

        // The shipped config gives no free one-page save: the unpaid user gets the VIP page and nothing is stored.
        save(edit);
        follow(UserVipActivity.class);
        assertTrue(FileOperationController.getInstance().queryGeneralTable().isEmpty());
        // A config that turns isSingleVip on lets one page save unpaid.
        SpUtil.saveBoolean(app, "isSingleVip", true);
        save(edit);
        // The save goes on to the result page, which reports one page.
        assertEquals("共1页", text(next(FileResultActivity.class), R.id.tv_pages));
        List<GeneralTableModel> docs = FileOperationController.getInstance().queryGeneralTable();
        assertEquals(1, docs.size());
        FileItemTableModel page = docs.get(0).getFileItemTableModelList().get(0);
        // A saved page shows its shadow-removed picture, the file "shadow" in its folder.
        assertEquals(FileCommonUtils.getAbsolutePath(page) + "shadow", FileCommonUtils.getShowImagePath(page));
    }

    @Test
    public void resultPageSavesWatermarkedCopiesToTheAlbumForUnpaid() {
        GeneralTableModel doc = saveDocument("扫描", 1, 1);
        FileResultActivity result = result(doc);
        Bitmap shown = BitmapFactory.decodeFile(FileCommonUtils.getShowImagePath(doc.getFileItemTableModelList().get(0)));
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        click(result, R.id.tv_save_photo);
        waitFor("the album copy", () -> album.list() != null && album.list().length == 1);
        Bitmap saved = BitmapFactory.decodeFile(album.listFiles()[0].getPath());
        assertEquals(shown.getPixel(20, 20), saved.getPixel(20, 20));
        assertFalse(saved.sameAs(shown));
        click(result, R.id.tv_save_long_image);
        // The long image adds a second file to the album.
        waitFor("the long image", () -> album.list().length == 2);
    }

    @Test
    public void resultPageExportsPdfWordAndImagesWithAPicturePerPage() throws Exception {
        FileResultActivity result = result(saveDocument("扫描", 1, 2));
        click(result, R.id.tv_export_pdf);
        // The first dialog may not exist yet, so null is checked before isShowing.
        waitFor("the PDF share", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(2, pdfImages(new File(FileCommonUtils.getRootFilePath() + "扫描.pdf")).length);
        click(result, R.id.tv_export_word);
        waitFor("the Word share", () -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        try (ZipFile word = new ZipFile(FileCommonUtils.getRootFilePath() + "扫描.docx")) {
            assertNotNull(word.getEntry("word/media/image2.png"));
            assertNull(word.getEntry("word/media/image3.png"));
        }
        click(result, R.id.tv_export_image);
        // The share popup's QQ option starts the chooser directly, so the started intent can be
        // read at once.
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ").performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void resultPageRenamesAndLeadsOnToTheCameraOrTheDocs() {
        FileResultActivity result = result(saveDocument("扫描", 1, 1));
        click(result, R.id.tv_photo_again);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(40, camera.getBundleExtra("bundle").getInt("maxSelectPictureNum"));

        click(result, R.id.tv_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_file_name)).setText("合同扫描");
        // The new name shows on the result page and later in the Docs tab reached through finish.
        rename.findViewById(R.id.tv_confirm).performClick();
        assertEquals("合同扫描", text(result, R.id.tv_file_name));
        click(result, R.id.tv_finish);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.rb_tab_file);
        assertNotNull(byText(main.getWindow().getDecorView(), "合同扫描"));
    }

    @Test
    public void imagesPastNineAreSharedAsOneZip() throws Exception {
        PhotoEditActivity edit = scan(page("small.jpg", 150, 200), 10);
        // VIP is set before saving so the multi-page save is not sent to the VIP page.
        makeVip();
        save(edit);
        FileResultActivity result = next(FileResultActivity.class);
        GeneralTableModel doc = FileOperationController.getInstance().queryGeneralTable().get(0);
        click(result, R.id.tv_export_image);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信").performClick();
        waitFor("the share", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", share.getType());
        try (ZipFile zip = new ZipFile(FileCommonUtils.getRootFilePath() + doc.getFileName() + ".zip")) {
            assertEquals(10, zip.size());
        }
    }

    /** The result page of a stored document, as saving opens it. */
    private FileResultActivity result(GeneralTableModel doc) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", doc);
        return start(FileResultActivity.class, bundle);
    }

    /**
     * True only for an opaque colour with equal red, green and blue, so the 0 that shown returns
     * never counts as grey.
     */
    private static boolean grey(int color) {
        return Color.alpha(color) == 255 && Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }

    /**
     * Six filters must be loaded before scrolling; the last is brought into view so the named one
     * is bound, and the name's parent view takes the click.
     */
    private void tapFilter(PhotoEditActivity edit, String name) {
        RecyclerView strip = edit.findViewById(R.id.mRecyclerView);
        waitFor("the filters", () -> strip.getAdapter().getItemCount() == 6);
        strip.scrollToPosition(5);
        settle();
        ((View) byText(strip, name).getParent()).performClick();
        settle();
    }

    private static View pageView(PhotoEditActivity edit, int position) {
        Fragment fragment = edit.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment.getView();
    }

    /** The colour the page's view shows at the block's place, 0 before it shows a picture. */
    private static int shown(PhotoEditActivity edit, int position) {
        // Without a BitmapDrawable there is no picture yet, so 0 is returned.
        ImageView image = pageView(edit, position).findViewById(R.id.photo_edit_image);
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // (3/4 width, 33/40 height) lies inside the red block drawn over 0.6–0.9 width and
        // 0.75–0.9 height; on 450 by 600 that is (337, 495), inside x 270–405 and y 450–540.
        return bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 33 / 40);
    }

    /** A long press on the grid, then a move along it to toX and a release. */
    private static void drag(RecyclerView grid, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        // The 800 ms idle after the down event gives a long press time to fire before any move.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Ten moves, each a tenth of the way with 50 ms idle, let the grid follow the finger step
        // by step.
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // The final idle runs whatever the release queued before the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
