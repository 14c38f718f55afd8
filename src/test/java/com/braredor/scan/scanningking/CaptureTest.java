/*
 * Checks that camera shots and picked pictures become cropped, edited pages. page draws a 600 x
 * 800 dark desk holding a 300 x 400 white sheet with a coloured mark; tests either point
 * camera.picture at such a file before pressing the shutter or copy files into the public Pictures
 * folder for the picker. Each flow runs from CameraActivity or a Home tile through
 * PhotoCropActivity to PhotoEditActivity. edited reads the document the edit screen was started
 * with, so the written PTimg crops can be decoded and their size and colours measured.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.view.CropImageView;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends AppTestSupport {

    @Test
    public void shotFromTheMainCameraButtonIsCroppedToThePageAndEdited() throws Exception {
        // A page with a red mark; the shutter pressed below takes it.
        System.setProperty("camera.picture", page("shot.jpg", Color.RED).getPath());
        MainActivity main = launch();
        click(main, R.id.iv_camera);
        CameraActivity camera = follow(CameraActivity.class);
        // The camera permission overlay is gone and the scan frame is showing before auto-crop is
        // switched on.
        assertEquals(View.GONE, camera.findViewById(R.id.custom_camera_permission).getVisibility());
        assertTrue(camera.findViewById(R.id.fileScanView).isShown());
        // Turning on auto-crop both sets the stored flag and hides the fileScanView.
        click(camera, R.id.tv_crop_text);
        assertTrue(FufeiCommonDataUtil.isAutoCrop(app));
        assertFalse(camera.findViewById(R.id.fileScanView).isShown());

        click(camera, R.id.iv_camera);
        PhotoCropActivity crop = next(PhotoCropActivity.class);
        shown(crop);
        click(crop, R.id.tv_confirm);
        List<FileItemTableModel> pages = edited(next(PhotoEditActivity.class), 1);
        // Auto-crop started the frame at the sheet's edges: the page is the white sheet without the desk.
        Bitmap cropped = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(pages.get(0)) + "PTimg");
        // The sheet spans 150..450 by 200..600, so a crop to its edges is 300 x 400; 12 pixels of
        // slack allow for where the detected edges fall.
        assertEquals(300, cropped.getWidth(), 12);
        assertEquals(400, cropped.getHeight(), 12);
        // Near the crop's corner the green channel is 255 on the white sheet, 60 on the desk and 0
        // on the red mark, so above 200 means the desk was cut away.
        assertTrue(Color.green(cropped.getPixel(8, 8)) > 200);
        // The silent upload of the shot passed the server stand-in's sign check.
        waitFor("upload", () -> !ShadowLog.getLogsForTag("upLoadFileApi").isEmpty());
        assertEquals("上传成功", ShadowLog.getLogsForTag("upLoadFileApi").get(0).msg);
    }

    @Test
    public void twoPicturesPickedFromTheImageToPdfTileBecomeTwoEditedPages() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Red mark in a.jpg and blue in b.jpg, so the pages' order can be told apart later.
        Files.copy(page("a.jpg", Color.RED).toPath(), new File(pictures, "a.jpg").toPath());
        Files.copy(page("b.jpg", Color.BLUE).toPath(), new File(pictures, "b.jpg").toPath());
        MainActivity main = launch();
        tap(main, "图片转PDF");
        // peek reads the picker intent without removing it, so pick can still answer it; the tile
        // allows up to 40 pictures.
        assertEquals(40, shadowOf(app).peekNextStartedActivity().getIntExtra("maxSelectedCount", 0));
        pick(main, 40, "a.jpg", "b.jpg");

        PhotoCropActivity crop = next(PhotoCropActivity.class);
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.tv_num)).getText().toString());
        shown(crop);
        click(crop, R.id.tv_confirm);
        PhotoEditActivity edit = next(PhotoEditActivity.class);
        assertEquals("1/2", ((TextView) edit.findViewById(R.id.tv_num)).getText().toString());
        List<FileItemTableModel> pages = edited(edit, 2);
        // The first page carries the red mark and the second the blue one, so the picking order is
        // kept.
        assertTrue(Color.red(mark(pages.get(0))) > 200 && Color.blue(mark(pages.get(0))) < 80);
        assertTrue(Color.blue(mark(pages.get(1))) > 200 && Color.red(mark(pages.get(1))) < 80);
    }

    @Test
    public void reshotPageCroppedAsDraggedIsWrittenWithItsFilters() throws Exception {
        System.setProperty("camera.picture", page("first.jpg", Color.RED).getPath());
        agreedAndGuided();
        CameraActivity camera = start(CameraActivity.class, cameraButton(1, 40));
        click(camera, R.id.iv_camera);
        PhotoCropActivity crop = next(PhotoCropActivity.class);
        shown(crop);
        // Switched before the retake so that the second shot is the blue page.
        System.setProperty("camera.picture", page("second.jpg", Color.BLUE).getPath());
        click(crop, R.id.tv_retake);
        CameraActivity again = next(CameraActivity.class);
        click(again, R.id.iv_camera);
        // Waits for the second camera to finish, then until the crop view's centre is blue, which
        // happens only once the blue shot has replaced the first, red one.
        waitFor("re-shot", again::isFinishing);
        CropImageView view = crop.findViewById(R.id.crop_view);
        waitFor("re-shot page", () -> view.getImageBitmap() != null && Color.blue(view.getImageBitmap().getPixel(view.getImageBitmap().getWidth() / 2, view.getImageBitmap().getHeight() / 2)) > 200);

        // Drag the top-left corner a quarter of the way in.
        Bitmap shown = view.getImageBitmap();
        // Fit-centre scale: a 1080 x 1500 view showing a 600 x 800 bitmap gives min(1.8, 1.875) =
        // 1.8, drawn 1080 x 1440 with left 0 and top 30.
        float scale = Math.min((float) view.getWidth() / shown.getWidth(), (float) view.getHeight() / shown.getHeight());
        float left = (view.getWidth() - shown.getWidth() * scale) / 2, top = (view.getHeight() - shown.getHeight() * scale) / 2;
        // The drag starts at the drawn picture's top-left corner and moves a quarter of its drawn
        // width and height inward.
        touch(view, MotionEvent.ACTION_DOWN, left, top);
        touch(view, MotionEvent.ACTION_MOVE, left + shown.getWidth() * scale / 4, top + shown.getHeight() * scale / 4);
        touch(view, MotionEvent.ACTION_UP, left + shown.getWidth() * scale / 4, top + shown.getHeight() * scale / 4);
        RectF frame = view.getCropRect();
        // The crop rect is in fractions of the picture, so a quarter drag reads 0.25 for left and
        // top.
        assertEquals(0.25f, frame.left, 0.01f);
        assertEquals(0.25f, frame.top, 0.01f);

        click(crop, R.id.tv_confirm);
        FileItemTableModel page = edited(next(PhotoEditActivity.class), 1).get(0);
        List<String> files = Arrays.asList(new File(FileCommonUtils.getAbsolutePath(page)).list());
        // Every one of the six listed files must exist in the page's folder after the edit.
        assertTrue(files.toString(), files.containsAll(Arrays.asList("yuantu", "PTimg", "zengliang", "zengqiangbingruihua", "heibai", "huidu")));
        Bitmap cropped = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(page) + "PTimg");
        // The frame keeps the right and bottom edges, so the crop is 0.75 x 600 = 450 wide and
        // 0.75 x 800 = 600 high.
        assertEquals(450, cropped.getWidth(), 6);
        assertEquals(600, cropped.getHeight(), 6);
        // Crop pixel (100,150) is picture pixel (250,350), inside the blue mark's 200..400 by
        // 300..500.
        assertTrue(Color.blue(cropped.getPixel(100, 150)) > 200);
    }

    @Test
    public void shotsCollectUntilFinishOrTheTypeLimitAndLeavingWithThemAsks() throws Exception {
        agreedAndGuided();
        CameraActivity camera = start(CameraActivity.class, cameraButton(1, 40));
        // Multiple mode holds shots in the camera instead of opening the crop screen after each
        // one.
        click(camera, R.id.tv_multiple_model);
        shoot(camera, 1);
        shoot(camera, 2);
        TextView finish = camera.findViewById(R.id.tv_finish);
        assertTrue(finish.isShown());

        // Leaving with shots asks first; cancelling keeps them.
        click(camera, R.id.tv_left_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press with two held shots shows a dialog and leaves the camera open.
        assertTrue("leaving with shots asks first", dialog != null && dialog.isShowing());
        assertFalse(camera.isFinishing());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        settle();
        assertFalse(camera.isFinishing());
        click(camera, R.id.tv_finish);
        PhotoCropActivity crop = next(PhotoCropActivity.class);
        // Finish hands both held shots to the crop screen, whose counter reads 1/2.
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.tv_num)).getText().toString());
        // Once the shots are handed on, the Finish button is hidden.
        assertFalse(finish.isShown());

        // Text recognition on the wheel takes at most 10: the tenth shot hands all ten on.
        tap(byText(camera.findViewById(R.id.wheelRycView), "文字识别"));
        waitFor("text recognition chosen", () -> {
            // Advances the main looper's clock by 100 ms on each poll, so delayed work posted by
            // the wheel runs before the item's colour is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((TextView) byText(camera.findViewById(R.id.wheelRycView), "文字识别")).getCurrentTextColor() == Color.BLACK;
        });
        // Counts 1 to 9 again after the type change, so the held count restarts from the new
        // type's first shot.
        for (int n = 1; n < 10; n++) {
            shoot(camera, n);
        }
        // The tenth press opens the crop screen with 1/10 directly, without a Finish press.
        click(camera, R.id.iv_camera);
        crop = next(PhotoCropActivity.class);
        assertEquals("1/10", ((TextView) crop.findViewById(R.id.tv_num)).getText().toString());

        // Leaving with nothing held closes at once.
        click(camera, R.id.tv_left_text);
        // With no shots held after the hand-over, a back press ends the camera without any
        // question.
        assertTrue(camera.isFinishing());
    }

    /** The bundle the main camera button and the Home tiles give the camera. */
    private static Bundle cameraButton(int fileType, int max) {
        Bundle bundle = new Bundle();
        bundle.putInt("file_Type", fileType);
        bundle.putInt("maxSelectPictureNum", max);
        return bundle;
    }

    /** A dark desk with a 300 x 400 white sheet on it that carries a coloured mark. */
    private File page(String name, int mark) throws Exception {
        return picture(name, 600, 800, canvas -> {
            canvas.drawColor(Color.rgb(40, 60, 40));
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(150, 200, 450, 600, paint);
            paint.setColor(mark);
            canvas.drawRect(200, 300, 400, 500, paint);
        });
    }

    /** The colour in the middle of a page's crop. */
    private static int mark(FileItemTableModel page) {
        // The centre of a 300 x 400 sheet crop, (150,200), is picture pixel (300,400); that point
        // is also the centre of an uncropped picture, and both lie inside the mark.
        Bitmap bitmap = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(page) + "PTimg");
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0; x and y are in the view's own
        // pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** One shutter press in multiple mode: Finish counts the shot once it is held. */
    private void shoot(CameraActivity camera, int held) {
        click(camera, R.id.iv_camera);
        TextView finish = camera.findViewById(R.id.tv_finish);
        // held is the number of shots expected so far; the wait ends only when the label reads
        // exactly that count and the button is visible.
        waitFor("完成(" + held + ")", () -> ("完成(" + held + ")").contentEquals(finish.getText()) && finish.isShown());
    }

    private void shown(PhotoCropActivity crop) {
        CropImageView view = crop.findViewById(R.id.crop_view);
        // The crop view's bitmap arrives after the activity starts, so crop and confirm steps wait
        // for it.
        waitFor("page shown", () -> view.getImageBitmap() != null);
    }

    private static List<FileItemTableModel> edited(PhotoEditActivity edit, int count) {
        // The page list travels in the intent's "bundle" extra under filePictureList; the count is
        // asserted here so callers can index it safely.
        GeneralTableModel document = (GeneralTableModel) edit.getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        assertEquals(count, document.getFileItemTableModelList().size());
        return document.getFileItemTableModelList();
    }
}
