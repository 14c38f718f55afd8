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
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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

    @Test
    public void greyOnAllPagesAndOneOfThreeDeletedSavesOneDocumentOfTwoGreyPages() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 3);
        List<FileItemTableModel> pages = pages(edit);
        String first = pages.get(0).getResultPath(), third = pages.get(2).getResultPath();
        // First-run tips: the first tap leaves the slide tip, the second closes them.
        View tips = edit.findViewById(R.id.fl_edit_tips_layout);
        assertTrue(tips.isShown() && edit.findViewById(R.id.sl_slide_tips_layout).isShown());
        tips.performClick();
        tips.performClick();
        assertFalse(tips.isShown());
        assertEquals("1/3", text(edit, R.id.tv_num));
        click(edit, R.id.iv_right);
        assertEquals("2/3", text(edit, R.id.tv_num));

        click(edit, R.id.tv_text_three);
        assertTrue(((CheckBox) edit.findViewById(R.id.checkbox)).isChecked());
        tapFilter(edit, "灰度");
        for (FileItemTableModel page : pages) {
            assertEquals(4, page.getExtensionFieldBean().getFilterSelectedPos());
        }
        click(edit, R.id.tv_filter_finish);
        click(edit, R.id.tv_text_five);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_page).performClick();
        settle();
        assertEquals("1/2", text(edit, R.id.tv_num));
        assertEquals(first, pages.get(0).getResultPath());
        assertEquals(third, pages.get(1).getResultPath());

        // Unpaid, two pages lead to the VIP page and nothing is stored.
        save(edit);
        follow(UserVipActivity.class);
        assertTrue(FileOperationController.getInstance().queryGeneralTable().isEmpty());
        makeVip();
        save(edit);
        FileResultActivity result = next(FileResultActivity.class);
        assertEquals("共2页", text(result, R.id.tv_pages));
        List<GeneralTableModel> docs = FileOperationController.getInstance().queryGeneralTable();
        assertEquals(1, docs.size());
        GeneralTableModel doc = docs.get(0);
        assertEquals(2, doc.getFilePage());
        for (FileItemTableModel page : doc.getFileItemTableModelList()) {
            assertEquals(4, page.getExtensionFieldBean().getFilterSelectedPos());
            assertTrue(new File(FileCommonUtils.getAbsolutePath(page) + "shadow").isFile());
            int block = BitmapFactory.decodeFile(FileCommonUtils.getShowImagePath(page)).getPixel(337, 495);
            assertTrue(Color.red(block) == Color.green(block) && Color.green(block) == Color.blue(block));
        }

        click(result, R.id.tv_export_pdf);
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, pdfImages(new File(FileCommonUtils.getRootFilePath() + doc.getFileName() + ".pdf")).length);
        ShadowDialog.getLatestDialog().dismiss();

        click(result, R.id.tv_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_file_name)).setText("合同扫描");
        rename.findViewById(R.id.tv_confirm).performClick();
        assertEquals("合同扫描", text(result, R.id.tv_file_name));
        click(result, R.id.tv_finish);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.rb_tab_file);
        assertNotNull(byText(main.getWindow().getDecorView(), "合同扫描"));
        assertNotNull(byText(main.getWindow().getDecorView(), "2页"));
    }

    @Test
    public void onePageSavesFreeAndTheResultPageSharesWatermarkedCopies() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 1);
        assertFalse(edit.findViewById(R.id.ll_page_num_layout).isShown());
        // A config that lets one page save without VIP.
        SpUtil.saveBoolean(app, "isSingleVip", true);
        save(edit);
        FileResultActivity result = next(FileResultActivity.class);
        FileItemTableModel page = FileOperationController.getInstance().queryGeneralTable().get(0).getFileItemTableModelList().get(0);
        Bitmap shown = BitmapFactory.decodeFile(FileCommonUtils.getShowImagePath(page));

        click(result, R.id.tv_photo_again);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(40, camera.getBundleExtra("bundle").getInt("maxSelectPictureNum"));

        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        click(result, R.id.tv_save_photo);
        waitFor("the album copy", () -> album.list() != null && album.list().length == 1);
        Bitmap saved = BitmapFactory.decodeFile(album.listFiles()[0].getPath());
        assertEquals(shown.getPixel(20, 20), saved.getPixel(20, 20));
        assertFalse(saved.sameAs(shown));
        click(result, R.id.tv_save_long_image);
        waitFor("the long image", () -> album.list().length == 2);

        click(result, R.id.tv_export_word);
        waitFor("the Word share", () -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        String name = FileOperationController.getInstance().queryGeneralTable().get(0).getFileName();
        try (ZipFile word = new ZipFile(FileCommonUtils.getRootFilePath() + name + ".docx")) {
            assertNotNull(word.getEntry("word/media/image1.png"));
            assertNull(word.getEntry("word/media/image2.png"));
        }

        click(result, R.id.tv_export_image);
        byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ").performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
    }

    @Test
    public void pageToolsChangeTheShownPageAndKeepTheOthers() throws Exception {
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 2);
        List<FileItemTableModel> pages = pages(edit);
        String first = pages.get(0).getResultPath(), second = pages.get(1).getResultPath();

        // Sort: drag the second page before the first.
        click(edit, R.id.tv_text_one);
        PhotoSortActivity sort = follow(PhotoSortActivity.class);
        RecyclerView grid = sort.findViewById(R.id.mRecyclerView);
        View from = grid.getChildAt(1), to = grid.getChildAt(0);
        drag(grid, from.getX() + from.getWidth() / 2f, to.getX() + to.getWidth() / 2f - 20, from.getY() + from.getHeight() / 2f);
        click(sort, R.id.tv_confirm);
        pages = pages(edit);
        assertEquals(second, pages.get(0).getResultPath());
        assertEquals(first, pages.get(1).getResultPath());

        // A page added after the first becomes the shown one: a filter for it alone shows on it, not on the first.
        System.setProperty("camera.picture", picture("block.jpg", 450, 600, canvas -> canvas.drawRect(270, 450, 405, 540, new Paint())).getPath());
        click(edit, R.id.common_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_after).performClick();
        CameraActivity add = next(CameraActivity.class);
        click(add, R.id.iv_camera);
        click(add, R.id.tv_finish);
        click(follow(PhotoCropActivity.class), R.id.tv_confirm);
        waitFor("the added page", () -> pages(edit).size() == 3);
        assertEquals("2/3", text(edit, R.id.tv_num));
        click(edit, R.id.tv_text_three);
        ((CheckBox) edit.findViewById(R.id.checkbox)).setChecked(false);
        tapFilter(edit, "灰度");
        pages = pages(edit);
        assertEquals(4, pages.get(1).getExtensionFieldBean().getFilterSelectedPos());
        assertEquals(5, pages.get(0).getExtensionFieldBean().getFilterSelectedPos());
        waitFor("the pages shown", () -> Color.red(shown(edit, 0)) > 150 && Color.alpha(shown(edit, 1)) == 255 && Color.red(shown(edit, 1)) < 60);

        // Rotate, then crop again: the crop starts from the turned original and keeps the turn.
        String folder = FileCommonUtils.getAbsolutePath(pages.get(1));
        View rotate = pageView(edit, 1).findViewById(R.id.photo_edit_rotate);
        waitFor("the shadow removal", () -> !pageView(edit, 1).findViewById(R.id.progressBar).isShown());
        rotate.performClick();
        waitFor("the turn", rotate::isEnabled);
        assertEquals(600, BitmapFactory.decodeFile(folder + "PTimg").getWidth());
        click(edit, R.id.tv_text_six);
        PhotoCropActivity crop = follow(PhotoCropActivity.class);
        CropImageView cropView = crop.findViewById(R.id.crop_view);
        waitFor("the crop picture", () -> cropView.getImageBitmap() != null);
        click(crop, R.id.tv_confirm);
        waitFor("the crop", crop::isFinishing);
        assertEquals(600, BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(pages(edit).get(1)) + "PTimg").getWidth());

        // Replace the shown page with a new shot; the others stay.
        String kept = pages(edit).get(0).getResultPath();
        click(edit, R.id.tv_text_two);
        click(next(CameraActivity.class), R.id.iv_camera);
        click(next(PhotoCropActivity.class), R.id.tv_confirm);
        waitFor("the replaced page", () -> !folder.equals(FileCommonUtils.getAbsolutePath(pages(edit).get(1))));
        assertEquals(kept, pages(edit).get(0).getResultPath());

        // Leaving unsaved asks first.
        edit.findViewById(R.id.my_toolbar_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CommonDialog && ask.isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void imagesPastNineAreSharedAsOneZip() throws Exception {
        PhotoEditActivity edit = scan(page("small.jpg", 150, 200), 10);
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
        ImageView image = pageView(edit, position).findViewById(R.id.photo_edit_image);
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() * 33 / 40);
    }

    /** A long press on the grid, then a move along it to toX and a release. */
    private static void drag(RecyclerView grid, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int step = 1; step <= 10; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
