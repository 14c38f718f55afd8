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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.identificationphoto.MoreSizeActivity;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.fragment.MainTabToolFragment;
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

    /** The Tools tab's grid on the main screen of a user who has agreed. */
    static RecyclerView toolsGrid(AppTestSupport test) throws Exception {
        test.agreedUserFreshProcess();
        MainActivity main = test.start(MainActivity.class, null);
        test.click(main, R.id.rb_tab_tool);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTabToolFragment) {
                return fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    /** From the main screen's Tools tab, scrolls to the tile with this title and taps it. */
    static void tapTile(AppTestSupport test, String title) throws Exception {
        RecyclerView grid = toolsGrid(test);
        for (int i = 0; byText(grid, title) == null && i < grid.getAdapter().getItemCount(); i += 4) {
            grid.scrollToPosition(i);
            test.settle();
        }
        tap(test, grid, title);
    }

    /** Taps the row of a list that shows this text. */
    static void tap(AppTestSupport test, View list, String text) {
        View row = byText(list, text);
        assertNotNull(text, row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            int position = adapterView.getPositionForView(row);
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        test.settle();
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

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
        tap(this, sizes.findViewById(R.id.list_view), "一寸\n" + sizes.getString(R.string.s2_id_photo_size, "25", "35", "295", "413"));
        tap(this, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), how);
    }

    private MoreSizeActivity sizes() throws Exception {
        tapTile(this, "证件照");
        return follow(MoreSizeActivity.class);
    }

    /** Confirms the crop; the result page shows a type-13 document whose page is 295 × 413 with the spot still round. */
    private void confirmAndCheck(PhotoCropActivity crop) {
        waitFor("the photo", () -> ((CropImageView) crop.findViewById(R.id.crop_view)).getImageBitmap() != null);
        click(crop, R.id.tv_confirm);
        waitFor("the result page", () -> shadowOf(app).peekNextStartedActivity() != null);
        FileResultActivity result = follow(FileResultActivity.class);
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
        waitFor("the crop screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        confirmAndCheck(follow(PhotoCropActivity.class));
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
        picker = follow(SelectedPictureActivity.class);
        byText(picker.getWindow().getDecorView(), "me.jpg").performClick();
        byText(picker.getWindow().getDecorView(), "完成(1/1)").performClick();
        shadowOf(sizes).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        PhotoCropActivity crop = follow(PhotoCropActivity.class);
        waitFor("the photo", () -> ((CropImageView) crop.findViewById(R.id.crop_view)).getImageBitmap() != null);
        click(crop, R.id.tv_rotate);
        confirmAndCheck(crop);
    }

    @Test
    public void idPhotoTileIsHiddenForTheHwSk2Channel() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "hw-sk2");
        RecyclerView grid = toolsGrid(this);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        settle();
        assertNotNull(byText(grid, "手电筒"));
        assertNull(byText(grid, "证件照"));
    }

    @Test
    public void rulerAndProtractorTilesOpenTheAngleScreenInTheirMode() throws Exception {
        tapTile(this, "尺子");
        AngleActivity ruler = follow(AngleActivity.class);
        assertEquals("rule", ruler.getIntent().getStringExtra("type"));
        assertNotNull(byText(ruler.getWindow().getDecorView(), "直尺（厘米）"));
        tapTile(this, "量角器");
        assertNotNull(byText(follow(AngleActivity.class).getWindow().getDecorView(), "量角器"));
    }

    @Test
    public void compassReadsTheHeadingOfTheSensors() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnetic);
        tapTile(this, "指南针");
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
        tapTile(this, "水平仪");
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
        tapTile(this, "手电筒");
        TorchActivity torch = follow(TorchActivity.class);
        byText(torch.getWindow().getDecorView(), "打开").performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertNotNull(byText(torch.getWindow().getDecorView(), "手电筒：开"));
        byText(torch.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
