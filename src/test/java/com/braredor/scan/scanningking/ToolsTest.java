package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTestSupport {

    /** A white 4:3 picture with a round blue spot: the spot stays round only if the crop keeps the size's proportions. */
    private File portrait() throws Exception {
        return picture("me.jpg", 1200, 900, canvas -> {
            Paint paint = new Paint();
            paint.setColor(0xFF2050C0);
            canvas.drawCircle(600, 450, 250, paint);
        });
    }

    /** On the sizes screen: 一寸, then the given choice of its dialog. */
    private void oneInch(MoreSizeActivity sizes, String how) {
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
        Bitmap saved = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(doc.getFileItemTableModelList().get(0)) + FileCommonUtils.getFileName(0));
        assertEquals(295, saved.getWidth());
        assertEquals(413, saved.getHeight());
        int across = 0, down = 0;
        for (int i = 0; i < 413; i++) {
            across += i < 295 && isSpot(saved.getPixel(i, 206)) ? 1 : 0;
            down += isSpot(saved.getPixel(147, i)) ? 1 : 0;
        }
        assertTrue(across > 100);
        assertEquals(down, across, 4);
    }

    private static boolean isSpot(int color) {
        return (color & 0xFF) > 0x90 && (color >> 16 & 0xFF) < 0x60;
    }

    @Test
    public void idPhotoShotIsCutToTheSizeAndSaved() throws Exception {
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
        shadowOf(sizes).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).peekNextStartedActivity());
        oneInch(sizes, "从相册选择");
        pick(sizes, 1, "me.jpg");
        PhotoCropActivity crop = follow(PhotoCropActivity.class);
        waitFor("the photo", () -> ((CropImageView) crop.findViewById(R.id.crop_view)).getImageBitmap() != null);
        click(crop, R.id.tv_rotate);
        confirmAndCheck(crop);
    }

    @Test
    public void idPhotoTileIsHiddenForTheHwSk2Channel() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "hw-sk2");
        RecyclerView grid = toolsGrid();
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle();
        assertNotNull(byText(grid, "手电筒"));
        assertNull(byText(grid, "证件照"));
    }

    @Test
    public void rulerAndProtractorTilesOpenTheAngleScreenInTheirMode() throws Exception {
        tapTile("尺子");
        AngleActivity ruler = follow(AngleActivity.class);
        assertEquals("rule", ruler.getIntent().getStringExtra("type"));
        assertNotNull(byText(ruler.getWindow().getDecorView(), "直尺（厘米）"));
        tapTile("量角器");
        assertNotNull(byText(follow(AngleActivity.class).getWindow().getDecorView(), "量角器"));
    }

    @Test
    public void compassReadsTheHeadingOfTheSensors() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnetic);
        tapTile("指南针");
        CompassActivity compass = follow(CompassActivity.class);
        // Lying flat with magnetic north to the left of the top edge: the top points east.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0, 0, 9.81f}).setTimestamp(1).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{-20, 0, -40}).setTimestamp(2).build());
        assertNotNull(byText(compass.getWindow().getDecorView(), "东\n90°"));
    }

    @Test
    public void levelReadsLevelWhenFlat() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(gravity);
        tapTile("水平仪");
        LevelsActivity level = follow(LevelsActivity.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0, 0, 9.81f}).setTimestamp(1).build());
        TextView reading = find(level.getWindow().getDecorView(), TextView.class);
        assertTrue(reading.getText().toString(), reading.getText().toString().endsWith("水平"));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{3, 0, 9.3f}).setTimestamp(2).build());
        assertTrue(reading.getText().toString(), reading.getText().toString().endsWith("倾斜"));
    }

    @Test
    public void flashlightButtonTurnsTheTorchOnAndOff() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        tapTile("手电筒");
        TorchActivity torch = follow(TorchActivity.class);
        byText(torch.getWindow().getDecorView(), "打开").performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertNotNull(byText(torch.getWindow().getDecorView(), "手电筒：开"));
        byText(torch.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
