/*
 * Covers certificate scanning from the type list to the stored document. The setup makes two 1000
 * x 700 card pictures, front with a red block and back with a green one; shoot points
 * camera.picture at one and presses the shutter. scanIdCard picks the first type, shoots front
 * then back, confirms the crop and waits on the result screen. composed and has find the stored
 * jpg page and test which half holds which colour, and the tests then follow the documents tab's
 * certificate row and check how many sides each child type asks for.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.ChooseCertificateTypeActivity;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.CertificatesDetailActivity;
import com.braredor.scan.scanningking.activity.CertificatesQueryActivity;
import com.braredor.scan.scanningking.activity.FileResultActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest extends AppTestSupport {
    /**
     * Red-block picture made fresh before each test and shot as the card front.
     */
    private File front;
    /**
     * Green-block picture shot as the card back.
     */
    private File back;

    @Before
    public void twoSides() throws Exception {
        agreedUserFreshProcess();
        front = side("front.jpg", 0xFFC82828);
        back = side("back.jpg", 0xFF28A028);
    }

    /** A card side: a white card with a large block of this colour. */
    private File side(String name, int color) throws Exception {
        return picture(name, 1000, 700, canvas -> {
            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(150, 150, 850, 550, paint);
        });
    }

    private void shoot(CameraActivity camera, File side) {
        System.setProperty("camera.picture", side.getPath());
        click(camera, R.id.iv_camera);
        // Pauses a wall-clock second and then settles before the caller checks what the shot
        // started.
        sleep(1000);
        settle();
    }

    /** Tools tile → type (身份证) → camera, front and back → crop → result screen. */
    private FileResultActivity scanIdCard() {
        ChooseCertificateTypeActivity types = start(ChooseCertificateTypeActivity.class, null);
        RecyclerView list = types.findViewById(R.id.recycler_view);
        // The first row of the type list must be 身份证, since the flow clicks child 0.
        assertEquals("身份证", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        list.getChildAt(0).performClick();
        settle();
        CameraActivity camera = follow(CameraActivity.class);
        shoot(camera, front);
        // A single side starts nothing; the second shot below is needed before the crop screen
        // opens.
        assertNull("the back is still missing", shadowOf(app).getNextStartedActivity());
        shoot(camera, back);
        click(next(PhotoCropActivity.class), R.id.tv_confirm);
        FileResultActivity result = next(FileResultActivity.class);
        // Polls the page label until it contains 1, showing that the composed page has been
        // counted.
        waitFor("the composed page", () -> ((TextView) result.findViewById(R.id.tv_pages)).getText().toString().contains("1"));
        return result;
    }

    /** The composed pages (jpg files) under the image root. */
    private static List<File> composed() {
        List<File> pages = new ArrayList<>();
        // Each entry under the image root is treated as a folder; listFiles gives null for a plain
        // file, which the loop below skips.
        for (File folder : new File(FileCommonUtils.getRootImagePath(true)).listFiles()) {
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
            for (int i = 0; files != null && i < files.length; i++) {
                pages.add(files[i]);
            }
        }
        return pages;
    }

    /** Whether a pixel of about this colour lies between these rows. */
    private static boolean has(Bitmap page, int color, int fromRow, int toRow) {
        // Samples every fourth row and column; a pixel matches when its summed channel difference
        // is under 60, so red (200,40,40) against green (40,160,40) differs by 280.
        for (int y = fromRow; y < toRow; y += 4) {
            for (int x = 0; x < page.getWidth(); x += 4) {
                int p = page.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color)) + Math.abs(Color.blue(p) - Color.blue(color)) < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void frontAndBackBecomeOneComposedPageThatTheDocsCertificateRowListsOpensAndOffersTheOthers() {
        scanIdCard();
        List<GeneralTableModel> docs = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==");
        assertEquals(1, docs.size());
        // One stored document with child type 302 and a page count of 2, although only one
        // composed jpg is written.
        assertEquals(302, docs.get(0).getFileChildType());
        assertEquals(2, docs.get(0).getFilePage());
        List<File> files = composed();
        assertEquals(1, files.size());
        Bitmap page = BitmapFactory.decodeFile(files.get(0).getPath());
        // The front must appear only above this row and the back only below it.
        int half = page.getHeight() / 2;
        assertTrue("front on the top half", has(page, 0xFFC82828, 0, half) && !has(page, 0xFF28A028, 0, half));
        assertTrue("back on the bottom half", has(page, 0xFF28A028, half, page.getHeight()) && !has(page, 0xFFC82828, half, page.getHeight()));

        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.rb_tab_file);
        click(main, R.id.rl_certificates_layout);
        CertificatesQueryActivity query = follow(CertificatesQueryActivity.class);
        RecyclerView saved = query.findViewById(R.id.rv_saved);
        assertEquals(1, saved.getAdapter().getItemCount());
        // The saved row's name starts with 身份证 followed by two spaces.
        assertTrue(((TextView) saved.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString().startsWith("身份证  "));
        RecyclerView empty = query.findViewById(R.id.rv_empty);
        // typeNames joins the rows with single spaces, so this fixes both which types have no
        // saved document and their order.
        assertEquals("银行卡 户口本 驾驶证 行驶证 营业执照 护照", typeNames(empty));

        saved.getChildAt(0).findViewById(R.id.tv_detail).performClick();
        settle();
        CertificatesDetailActivity detail = follow(CertificatesDetailActivity.class);
        LinearLayout pages = detail.findViewById(R.id.ll_container);
        waitFor("the composed page", () -> pages.getChildCount() > 0);
        assertEquals(1, pages.getChildCount());

        // The first empty type opens the camera with file type 3 and child type 303 in the
        // "bundle" extra.
        empty.getChildAt(0).performClick();
        settle();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        Bundle bundle = camera.getBundleExtra("bundle");
        assertEquals(3, bundle.getInt("file_Type"));
        assertEquals(303, bundle.getInt("fileType_child"));
    }

    private static String typeNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // No separator before the first name, one space before each later one.
            names.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_type_name)).getText());
        }
        return names.toString();
    }

    @Test
    public void cameraTakesTheTypesNumberOfSides() {
        Bundle bundle = new Bundle();
        bundle.putInt("file_Type", 3);
        bundle.putInt("fileType_child", 301);
        CameraActivity single = start(CameraActivity.class, bundle);
        View frame = single.findViewById(R.id.certificates_type_layout);
        assertEquals(View.VISIBLE, frame.getVisibility());
        shoot(single, front);
        // With child type 301 one shot opens the crop screen carrying a one-item list.
        List<?> sides = (List<?>) next(PhotoCropActivity.class).getIntent().getBundleExtra("bundle").getSerializable("filePictureList");
        assertEquals("one side is enough for 身份证单面", 1, sides.size());

        // The same Bundle is reused with only the child type changed before the second camera
        // starts.
        bundle.putInt("fileType_child", 303);
        CameraActivity card = start(CameraActivity.class, bundle);
        shoot(card, front);
        // One shot with child type 303 starts nothing and the frame stays visible for a second
        // side.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("the frame waits for the back", View.VISIBLE, card.findViewById(R.id.certificates_type_layout).getVisibility());
    }
}
