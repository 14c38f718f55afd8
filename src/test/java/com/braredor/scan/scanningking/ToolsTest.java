/*
 * Tests the tools tab. Two tests run the ID-photo flow, one from the camera and one from an album
 * pick turned once, and both must save a 295 x 413 page. Proportions are checked by measuring a
 * round spot across and down. Another test hides the ID-photo tile for one channel, and the last
 * checks that each small-tool tile starts its screen with its mode extra. The helpers share one
 * portrait picture and one path through the sizes screen and its dialog.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.view.CropImageView;
import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;
import com.jk.imageSlected.SelectedPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestSupport {

    /** A white 4:3 picture with a round blue spot: the spot stays round only if the crop keeps the size's proportions. */
    private File portrait() throws Exception {
        // The colour 0xFF2050C0 has red 0x20 and blue 0xC0, so isSpot accepts it, while the white
        // ground (red 0xFF) is rejected.
        return picture("me.jpg", 1200, 900, canvas -> {
            Paint paint = new Paint();
            paint.setColor(0xFF2050C0);
            canvas.drawCircle(600, 450, 250, paint);
        });
    }

    /** On the sizes screen: 一寸, then the given choice of its dialog. */
    private void oneInch(MoreSizeActivity sizes, String how) {
        // The row is matched by its whole text: the size's name, a newline, then str_id_photo_size
        // formatted with 25, 35, 295 and 413.
        tapRow(sizes.findViewById(R.id.list_view), "一寸\n" + sizes.getString(R.string.str_id_photo_size, "25", "35", "295", "413"));
        tapRow(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), how);
    }

    private MoreSizeActivity sizes() throws Exception {
        tapTile("证件照");
        return follow(MoreSizeActivity.class);
    }

    /** Confirms the crop; the result page shows a type-13 document whose page is 295 × 413 with the spot still round. */
    private void confirmAndCheck(PhotoCropActivity crop) {
        waitFor("the photo", () -> ((CropImageView) crop.findViewById(R.id.crop_view)).getImageBitmap() != null);
        click(crop, R.id.tv_confirm);
        FileResultActivity result = next(FileResultActivity.class);
        GeneralTableModel doc = (GeneralTableModel) result.getIntent().getBundleExtra("bundle").getSerializable("data");
        assertEquals(13, doc.getFileType());
        // The page file's path is the first file item's folder joined with the file name for index
        // 0.
        Bitmap saved = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(doc.getFileItemTableModelList().get(0)) + FileCommonUtils.getFileName(0));
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
        int across = 0, down = 0;
        // The loop runs over the 413 rows. The across count only uses i < 295 so it stays inside
        // the width, sampling row 206 and column 147, the middle of each side. A round spot
        // centred in the crop gives the same chord both ways. A stretched crop would make them
        // differ by more than the allowed 4 px, and more than 100 px across shows the spot is
        // really there.
        for (int i = 0; i < 413; i++) {
            across += i < 295 && isSpot(saved.getPixel(i, 206)) ? 1 : 0;
            down += isSpot(saved.getPixel(147, i)) ? 1 : 0;
        }
        assertTrue(across > 100);
        assertEquals(down, across, 4);
    }

    private static boolean isSpot(int color) {
        // The low byte is blue and bits 16-23 are red in an ARGB int; the spot needs strong blue
        // and little red.
        return (color & 0xFF) > 0x90 && (color >> 16 & 0xFF) < 0x60;
    }

    @Test
    public void idPhotoShotIsCutToTheSizeAndSaved() throws Exception {
        // The property is set to the portrait's path before the camera screen is opened.
        System.setProperty("camera.picture", portrait().getPath());
        oneInch(sizes(), "拍照");
        click(follow(CameraActivity.class), R.id.iv_camera);
        confirmAndCheck(next(PhotoCropActivity.class));
    }

    @Test
    public void idPhotoFromAPickedPictureKeepsTheSizeWhenTurned() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        portrait().renameTo(new File(pictures, "me.jpg"));
        MoreSizeActivity sizes = sizes();
        oneInch(sizes, "从相册选择");
        SelectedPictureActivity picker = follow(SelectedPictureActivity.class);
        // Answers the picker with RESULT_CANCELED and no data; no further screen may start, and
        // the sizes screen must allow a second try.
        shadowOf(sizes).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).peekNextStartedActivity());
        oneInch(sizes, "从相册选择");
        pick(sizes, 1, "me.jpg");
        PhotoCropActivity crop = follow(PhotoCropActivity.class);
        waitFor("the photo", () -> ((CropImageView) crop.findViewById(R.id.crop_view)).getImageBitmap() != null);
        // The photo is rotated once before confirming, and the saved page must still be 295 x 413
        // with a round spot.
        click(crop, R.id.tv_rotate);
        confirmAndCheck(crop);
    }

    @Test
    public void idPhotoTileIsHiddenForTheHwSk2Channel() throws Exception {
        // Sets the channel meta-data to hw-sk2 before the tools grid is built, so the grid is made
        // with that channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "hw-sk2");
        RecyclerView grid = toolsGrid();
        // Scrolls to the last tile so the whole grid has been laid out before byText searches it;
        // the torch tile being found shows the search reached that far.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle();
        assertNotNull(byText(grid, "手电筒"));
        assertNull(byText(grid, "证件照"));
    }

    @Test
    public void smallToolTilesOpenTheirScreensInTheirMode() throws Exception {
        // These are parallel arrays read by the same index. Ruler and protractor open the same
        // AngleActivity and differ only in the type extra ("rule" or "angle"). The other three
        // must carry no type extra at all.
        String[] tiles = {"尺子", "量角器", "指南针", "水平仪", "手电筒"};
        Class<?>[] screens = {AngleActivity.class, AngleActivity.class, CompassActivity.class, LevelsActivity.class, TorchActivity.class};
        String[] modes = {"rule", "angle", null, null, null};
        for (int i = 0; i < tiles.length; i++) {
            tapTile(tiles[i]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the one its own tap started.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(modes[i], next.getStringExtra("type"));
        }
    }
}
