/*
 * Tests object counting on a picture of seven dark 50-pixel dots laid out in three rows.
 * countFromTheTile picks the first count type, takes one shot, passes through PhotoCountActivity
 * to PhotoCountDetailActivity and dismisses its dialog. tapMiddle taps the centre of the cover
 * image, which adds a mark there and a second tap removes it, and count reads the shown total. The
 * tests follow the count through reset, paid save and reopening, and check that a camera opened
 * with only file type 9 asks for a type first.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.utils.SpUtil;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.CountTypeActivity;
import com.braredor.scan.scanningking.activity.PhotoCountActivity;
import com.braredor.scan.scanningking.activity.PhotoCountDetailActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.view.CoverImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CountTest extends AppTestSupport {

    @Before
    public void sevenDotsInFrontOfTheCamera() throws Exception {
        agreedUserFreshProcess();
        System.setProperty("camera.picture", picture("dots.jpg", 1000, 1300, canvas -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF202020);
            // Three rows: three dots at y 250, two at y 600 and two at y 950, each of radius 50.
            int[][] centres = {{200, 250}, {500, 250}, {800, 250}, {350, 600}, {650, 600}, {200, 950}, {800, 950}};
            for (int[] c : centres) {
                canvas.drawCircle(c[0], c[1], 50, paint);
            }
        }).getPath());
    }

    /** Tools tile: the picker opens the camera for the chosen type, one shot is counted, the detail opens. */
    private PhotoCountDetailActivity countFromTheTile() {
        CountTypeActivity types = start(CountTypeActivity.class, null);
        ((RecyclerView) types.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        settle();
        CameraActivity camera = follow(CameraActivity.class);
        // The type question is hidden here, unlike a camera opened with file type 9 alone.
        assertEquals(View.GONE, camera.findViewById(R.id.countCameraView).getVisibility());
        click(camera, R.id.iv_camera);
        next(PhotoCountActivity.class);
        // The counting screen starts first and the detail screen follows it, so both are taken in
        // that order.
        PhotoCountDetailActivity detail = next(PhotoCountDetailActivity.class);
        // Confirms the dialog the detail screen shows on opening so later taps reach the picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        return detail;
    }

    private static String count(PhotoCountDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_count_num)).getText().toString();
    }

    /** A tap in the middle of the picture, which is empty space there. */
    private void tapMiddle(PhotoCountDetailActivity detail) {
        View view = detail.findViewById(R.id.coverImage);
        long now = SystemClock.uptimeMillis();
        // The picture's centre (500,650) is about 158 pixels from the nearest dots at (350,600)
        // and (650,600), well beyond their radius 50, so the tap lands on empty space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        settle();
    }

    @Test
    public void sevenDotsCountSevenThenATapAddsResetRestoresAndTheSavedCountReopensWithItsMarks() throws Exception {
        PhotoCountDetailActivity detail = countFromTheTile();
        assertEquals("7", count(detail));
        assertEquals("钢管计数", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The count is stored as a type-9 document before any save press.
        assertEquals(1, FileOperationController.getInstance().queryGeneralTableWithCondition(9, "==").size());
        tapMiddle(detail);
        // A tap on empty space adds one mark: 7 becomes 8.
        assertEquals("8", count(detail));
        click(detail, R.id.iv_count_reset);
        confirm();
        // Reset with confirm drops the added mark and returns to the detected 7.
        assertEquals("7", count(detail));
        tapMiddle(detail);
        tapMiddle(detail);
        assertEquals("a tap on a mark removes it", "7", count(detail));
        // Adds the mark again, so 8 is the count carried into saving and reopening.
        tapMiddle(detail);

        // Saving is a paid feature in pay mode: an unpaid user gets the VIP page and nothing is exported.
        SpUtil.saveBoolean(app, "isPay", true);
        // Clears queued intents so the VIP page found next is the one the save press starts.
        shadowOf(app).clearNextStartedActivities();
        click(detail, R.id.ct_save);
        follow(UserVipActivity.class);
        makeVip();
        click(detail, R.id.ct_save);
        Dialog export = ShadowDialog.getLatestDialog();
        assertTrue(export.isShowing());
        assertTrue(export.findViewById(R.id.tv_share_pdf).isShown());

        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_tab_file);
        // Counting and saving together leave a single stored document of any type.
        assertEquals("one document, updated in place", 1, FileOperationController.getInstance().queryGeneralTable().size());
        RecyclerView docs = tab(main, MainTabFileFragment.class).getView().findViewById(R.id.mRecyclerView);
        docs.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        PhotoCountDetailActivity again = follow(PhotoCountDetailActivity.class);
        assertEquals("8", count(again));
        // The reopened detail shows both the number 8 and 8 marks on the cover image.
        assertEquals(8, ((CoverImageView) again.findViewById(R.id.coverImage)).getPointsSize());
    }

    @Test
    public void cameraWithoutATypeAsksForOneAndCancelFirstDropsTheChosenType() {
        Bundle bundle = new Bundle();
        bundle.putInt("file_Type", 9);
        CameraActivity camera = start(CameraActivity.class, bundle);
        View ask = camera.findViewById(R.id.countCameraView);
        assertEquals(View.VISIBLE, ask.getVisibility());
        click(camera, R.id.iv_camera);
        // With no type chosen the shutter starts nothing.
        assertNull("no shot while no type is chosen", shadowOf(app).getNextStartedActivity());
        ask.findViewById(R.id.ct_camera).performClick();
        settle();
        CountTypeActivity types = follow(CountTypeActivity.class);
        ((RecyclerView) types.findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        settle();
        assertTrue(types.isFinishing());
        assertNull("the open camera takes the choice", shadowOf(app).getNextStartedActivity());

        click(camera, R.id.tv_left_text);
        // The first back press keeps the camera open and shows the type question again.
        assertFalse(camera.isFinishing());
        assertEquals(View.VISIBLE, ask.getVisibility());
        click(camera, R.id.tv_left_text);
        // With the type already dropped, a second back press ends the camera.
        assertTrue(camera.isFinishing());
    }
}
