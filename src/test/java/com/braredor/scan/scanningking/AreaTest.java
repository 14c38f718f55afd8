/*
 * Drives the area-measurement flow end to end under Robolectric. The setup draws a dark 400 x 300
 * rectangle into a 1000 x 1200 picture and points the camera.picture property at it. shoot opens
 * the area screen from one camera shot, tap turns a picture pixel into a touch on the view, and
 * measure chains them to mark the corners, undo and redo, give the top edge a length and confirm
 * into the detail screen. The tests check the computed figure with the detail's image toggle,
 * copy, paid share and reopening, then the leave question, and the step tips while the region or
 * the length is incomplete.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.view.AreaView;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaActivity;
import com.braredor.scan.scanningking.activity.PhotoAreaDetailActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreaTest extends AppTestSupport {
    /** The corners of the dark rectangle in the picture, 400 x 300 pixels. */
    private static final float[][] CORNERS = {{300, 400}, {700, 400}, {700, 700}, {300, 700}};

    @Before
    public void rectangleInFrontOfTheCamera() throws Exception {
        agreedUserFreshProcess();
        // Every test here starts with the isPay flag on; the first test depends on it when its
        // first share press leads to UserVipActivity until makeVip is called.
        SpUtil.saveBoolean(app, "isPay", true);
        // The path is set before any camera screen starts, so the shutter press in shoot takes
        // this rectangle picture.
        System.setProperty("camera.picture", picture("rect.jpg", 1000, 1200, canvas -> {
            Paint paint = new Paint();
            paint.setColor(0xFF285AA0);
            canvas.drawRect(300, 400, 700, 700, paint);
        }).getPath());
    }

    /** The area tile opens the camera for one shot; the shot opens the area screen with the picture. */
    private PhotoAreaActivity shoot() {
        Bundle bundle = new Bundle();
        // At most one picture and file type 10, the same type the first test queries once the
        // measurement is saved.
        bundle.putInt("maxSelectPictureNum", 1);
        bundle.putInt("file_Type", 10);
        click(start(CameraActivity.class, bundle), R.id.iv_camera);
        PhotoAreaActivity area = next(PhotoAreaActivity.class);
        // tap maps picture pixels through this view's image matrix, so the drawable has to be
        // present before the first corner is tapped.
        waitFor("the picture", () -> ((AreaView) area.findViewById(R.id.img)).getDrawable() != null);
        return area;
    }

    /** A tap on the picture at this picture pixel. */
    private void tap(PhotoAreaActivity area, float x, float y) {
        AreaView view = area.findViewById(R.id.img);
        float[] p = {x, y};
        // Moves the picture pixel into the view's content coordinates; with a matrix that only
        // scales by 0.5, the corner (300,400) would become (150,200).
        view.getImageMatrix().mapPoints(p);
        long now = SystemClock.uptimeMillis();
        // Down and up use the same time and point, so the view receives a tap without movement;
        // padding is added because touch coordinates include it while the image matrix maps into
        // the area inside it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0] + view.getPaddingLeft(), p[1] + view.getPaddingTop(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p[0] + view.getPaddingLeft(), p[1] + view.getPaddingTop(), 0));
        settle();
    }

    /** Marks the rectangle, gives its top edge 20 厘米 (logging in first) and confirms. */
    private PhotoAreaDetailActivity measure() {
        PhotoAreaActivity area = shoot();
        for (float[] corner : CORNERS) {
            tap(area, corner[0], corner[1]);
        }
        // One press of rb_area_left enables rb_area_right, and one press of rb_area_right disables
        // it again, so the single undone corner is back and all four remain marked.
        click(area, R.id.rb_area_left);
        assertTrue(area.findViewById(R.id.rb_area_right).isEnabled());
        click(area, R.id.rb_area_right);
        assertFalse("all undone steps are redone", area.findViewById(R.id.rb_area_right).isEnabled());
        // (500,400) is the midpoint of the top edge from (300,400) to (700,400), so the tap lands
        // on that edge rather than on a corner.
        tap(area, 500, 400);
        login();
        // The length dialog is taken as the latest dialog after login(), so no other dialog may
        // open later than it.
        Dialog lineDialog = ShadowDialog.getLatestDialog();
        ((EditText) lineDialog.findViewById(R.id.area_line_width)).setText("20");
        lineDialog.findViewById(R.id.dialog_confirm).performClick();
        settle();
        // The step-three tip appears only after a valid length; confirm is pressed only then.
        assertEquals("第三步：点击确定，计算区域面积", text(area, R.id.iv_area_text_tips));
        click(area, R.id.ct_area_sure);
        return next(PhotoAreaDetailActivity.class);
    }

    @Test
    public void markedRectangleGivesTheHandFigureAndTheDetailShowsCopiesSharesAndReopensIt() {
        // By hand: the top edge is 400 px = 20 cm, so 1 px = 0.05 cm; 400 x 300 px = 20 x 15 cm = 300 cm².
        PhotoAreaDetailActivity detail = measure();
        assertEquals("面积：300.00平方厘米", text(detail, R.id.unit));
        // Exactly one type-10 document is stored by the time the detail screen opens.
        assertEquals(1, FileOperationController.getInstance().queryGeneralTableWithCondition(10, "==").size());
        // The result picture is shown first; null as the other bitmap makes shown wait for any
        // bitmap.
        Bitmap result = shown(detail, null);
        click(detail, R.id.tv_area_old_image);
        Bitmap original = shown(detail, result);
        // The middle of the 1000 x 1200 picture is (500,600), inside the rectangle's 300..700 by
        // 400..700 even if the bitmap is scaled, so this compares the drawn region with the plain
        // rectangle colour.
        assertNotEquals("the result has the region drawn on it", middle(result), middle(original));
        click(detail, R.id.tv_area_result_image);
        assertEquals(middle(result), middle(shown(detail, original)));

        click(detail, R.id.tv_area_copy);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("面积：300.00平方厘米", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clears queued intents so that follow sees the activity the share press starts rather
        // than an earlier one.
        shadowOf(app).clearNextStartedActivities();
        click(detail, R.id.tv_area_share);
        follow(UserVipActivity.class);
        makeVip();
        click(detail, R.id.tv_area_share);
        // After makeVip the same share press opens the share dialog with its PDF option shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_pdf).isShown());

        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_tab_file);
        RecyclerView docs = tab(main, MainTabFileFragment.class).getView().findViewById(R.id.mRecyclerView);
        // Position 0 is the single stored measurement, so opening it must bring back the same
        // figure.
        docs.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("面积：300.00平方厘米", text(follow(PhotoAreaDetailActivity.class), R.id.unit));
    }

    /** The picture the detail shows once it is no longer the other one. */
    private Bitmap shown(PhotoAreaDetailActivity detail, Bitmap other) {
        ImageView image = detail.findViewById(R.id.img);
        // Compares Bitmap objects by identity, not by pixels: the wait ends as soon as the
        // drawable holds any other Bitmap instance.
        waitFor("the picture", () -> image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != other);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static int middle(Bitmap bitmap) {
        // Integer division picks the centre pixel; for a 1000 x 1200 bitmap it is (500,600).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void leavingAsksThenDeletesOnlyThisMeasurementsFolder() {
        // A sibling folder made before the shot, which leaving the area screen must not remove.
        File saved = new File(FileCommonUtils.getRootImagePath(true), "1700000000000");
        saved.mkdirs();
        PhotoAreaActivity area = shoot();
        // Listed after the shot, so this includes the folder of the picture just taken.
        List<String> before = Arrays.asList(new File(FileCommonUtils.getRootImagePath(true)).list());
        area.findViewById(R.id.my_toolbar_back).performClick();
        settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前页面吗？", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        // Cancel dismisses the question and keeps the area screen open.
        ask.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(area.isFinishing());

        area.findViewById(R.id.my_toolbar_back).performClick();
        // The second back press is answered with confirm(), which ends the screen.
        confirm();
        assertTrue(area.isFinishing());
        List<String> after = Arrays.asList(new File(FileCommonUtils.getRootImagePath(true)).list());
        // Exactly one entry disappears; with the check below, it is the shot's folder and not the
        // sibling.
        assertEquals(before.size() - 1, after.size());
        assertTrue("other documents' pages stay", saved.isDirectory());
    }

    @Test
    public void confirmNeedsThreeCornersAndALengthAndClearStartsOver() {
        // Sets the login flag directly in shared preferences, so the edge tap in this test gets
        // the length dialog without going through login().
        app.getSharedPreferences("fufeicommon", 0).edit().putBoolean("is_login", true).commit();
        PhotoAreaActivity area = shoot();
        tap(area, 300, 400);
        tap(area, 700, 400);
        // With only two corners, confirm leaves the tip asking for at least three points.
        click(area, R.id.ct_area_sure);
        assertEquals("继续点击标记顶点，至少需要三个点", text(area, R.id.iv_area_text_tips));
        tap(area, 700, 700);
        click(area, R.id.ct_area_sure);
        assertEquals("第二步：点击任意一条边，输入它的实际长度", text(area, R.id.iv_area_text_tips));
        // Confirming without a length starts no screen.
        assertNull("nothing is saved", shadowOf(app).getNextStartedActivity());

        tap(area, 500, 400);
        Dialog lineDialog = ShadowDialog.getLatestDialog();
        ((EditText) lineDialog.findViewById(R.id.area_line_width)).setText("0");
        lineDialog.findViewById(R.id.dialog_confirm).performClick();
        // Checked straight after the click, before any settle, that a length of 0 leaves the
        // dialog open.
        assertTrue("a length of 0 is refused", lineDialog.isShowing());
        ((EditText) lineDialog.findViewById(R.id.area_line_width)).setText("2");
        lineDialog.findViewById(R.id.dialog_confirm).performClick();
        settle();
        assertEquals("第三步：点击确定，计算区域面积", text(area, R.id.iv_area_text_tips));

        // Clear goes back to the step-one tip and disables undo, so no marks remain.
        click(area, R.id.rb_area_clear);
        assertEquals("第一步：在图片上依次点击区域的各个顶点", text(area, R.id.iv_area_text_tips));
        assertFalse(area.findViewById(R.id.rb_area_left).isEnabled());
        tap(area, 300, 400);
        tap(area, 700, 400);
        tap(area, 700, 700);
        click(area, R.id.ct_area_sure);
        // After the same three corners, confirm stops at step two again, which shows the earlier
        // length of 2 was cleared too.
        assertEquals("the length went with the clear", "第二步：点击任意一条边，输入它的实际长度", text(area, R.id.iv_area_text_tips));
    }
}
