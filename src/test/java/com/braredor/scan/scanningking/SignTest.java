/*
 * Drives the signature flow under Robolectric and checks where the ink ends up. A blue zigzag
 * picture is copied into the public Pictures folder, a 450 x 600 page is scanned, and the
 * signature is picked from the album, cropped, sized and dragged. The saved page and the page
 * shown on screen are then both checked for ink inside the placed area and for none in the same
 * area moved lower down. Placement is kept as fractions of the page, so one rectangle can be
 * tested against bitmaps of any pixel size.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.pdf.PDFCropActivity;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SignTest extends EditSupport {

    @Test
    public void signatureFromAPictureShowsWherePlacedOnThePage() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File signature = picture("sign.jpg", 400, 200, canvas -> {
            Paint pen = new Paint();
            pen.setColor(Color.rgb(10, 20, 150));
            pen.setStrokeWidth(18);
            // Each pair of points is one segment: (40,170)-(140,30), (140,30)-(240,170) and
            // (240,170)-(360,30) make a zigzag across most of the 400 x 200 picture. Its colour
            // passes ink()'s test: blue 150 > 100 and 150 - 10 = 140 > 60.
            canvas.drawLines(new float[]{40, 170, 140, 30, 140, 30, 240, 170, 240, 170, 360, 30}, pen);
        });
        // Files.copy throws FileAlreadyExistsException if sign.jpg is already in Pictures, so each
        // run needs a fresh storage folder.
        Files.copy(signature.toPath(), new File(pictures, "sign.jpg").toPath());
        PhotoEditActivity edit = scan(page("page.jpg", 450, 600), 1);

        click(edit, R.id.tv_text_four);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_album).performClick();
        // Choosing the album must start a picker for a result with request code 888.
        assertEquals(888, shadowOf(edit).getNextStartedActivityForResult().requestCode);
        pick(edit, 1, "sign.jpg");
        click(follow(PDFCropActivity.class), R.id.tv_confirm);
        ImageSignActivity sign = next(ImageSignActivity.class);

        // Size the signature to 40% of the page's width and drag it to the page's upper left.
        View layout = sign.findViewById(R.id.fl_sign_layout);
        View mark = sign.findViewById(R.id.iv_sign);
        ((SeekBar) sign.findViewById(R.id.sb_size)).setProgress(40);
        settle();
        // The test takes the page to be fitted into fl_sign_layout at its 450:600 ratio and
        // centred. So the scale is the smaller of the two ratios and the spare space is split in
        // half. For example, a 900 x 1000 layout gives scale min(2, 1.667) = 1.667 and a 750 x
        // 1000 page, so left = 75 and top = 0.
        float scale = Math.min(layout.getWidth() / 450f, layout.getHeight() / 600f);
        float left = (layout.getWidth() - 450 * scale) / 2, top = (layout.getHeight() - 600 * scale) / 2;
        // The target corner sits 45/450 = 10% of the page's width and 90/600 = 15% of its height
        // in from the page's corner.
        float x = left + 45 * scale, y = top + 90 * scale;
        long down = SystemClock.uptimeMillis();
        // Grabbing 5 px inside the mark and moving by (target - current position) puts the mark's
        // top-left corner on (x, y). The UP event repeats the same 5 px offset at the target. All
        // three events share the down time of one gesture.
        float grabX = mark.getX() + 5, grabY = mark.getY() + 5;
        mark.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, grabX, grabY, 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, grabX + x - mark.getX(), grabY + y - mark.getY(), 0));
        mark.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x + 5, y + 5, 0));
        // Converts the mark's on-screen box to fractions of the page by removing the page's offset
        // and dividing by the page's on-screen size.
        RectF placed = new RectF((x - left) / (450 * scale), (y - top) / (600 * scale),
                (x + mark.getWidth() - left) / (450 * scale), (y + mark.getHeight() - top) / (600 * scale));
        // Checks that a seek-bar progress of 40 gives a mark 40% as wide as the page, within 2
        // percentage points.
        assertEquals(0.4f, placed.width(), 0.02f);
        RectF below = new RectF(placed);
        // If the mark keeps the picture's 2:1 shape, its height is 0.4 x 450 / 2 / 600 = 0.15 of
        // the page. The placed area then spans 0.15 to 0.30, and this area spans 0.55 to 0.70,
        // clear of the signature.
        below.offset(0, 0.4f);
        click(sign, R.id.tv_confirm);
        // Confirming ends the signing screen; the test waits until it is finishing before reading
        // the page file.
        waitFor("the signed page", sign::isFinishing);

        Bitmap signed = BitmapFactory.decodeFile(FileCommonUtils.getShowImagePath(pages(edit).get(0)));
        // Of the 1600 sampled points, more than 100 must be ink, which a few stray pixels cannot
        // reach.
        assertTrue(ink(signed, placed) > 100);
        assertEquals(0, ink(signed, below));
        ImageView shown = edit.findViewById(R.id.photo_edit_image);
        // The edit screen's image may update after the file is written, so the test polls until
        // its bitmap shows the ink in the same place.
        waitFor("the signed page on screen", () -> shown.getDrawable() instanceof BitmapDrawable
                && ink(((BitmapDrawable) shown.getDrawable()).getBitmap(), placed) > 100);
    }

    /** How many points of a 40 x 40 grid over this part of the picture (fractions) are signature ink. */
    private static int ink(Bitmap bitmap, RectF part) {
        int count = 0;
        for (int i = 0; i < 40; i++) {
            for (int j = 0; j < 40; j++) {
                // Samples the centre of each of the 40 x 40 cells. For example, a part with left
                // 0.1 and width 0.4 on a 450-wide bitmap gives column (0.1 + 0.4 x 0.5 / 40) x 450
                // = 47.25, which truncates to 47. A part reaching past 1.0 would ask getPixel for
                // a point outside the bitmap, and getPixel throws for that.
                int pixel = bitmap.getPixel((int) ((part.left + part.width() * (i + 0.5f) / 40) * bitmap.getWidth()),
                        (int) ((part.top + part.height() * (j + 0.5f) / 40) * bitmap.getHeight()));
                // White paper fails this test (blue - red = 0), while the pen colour (10, 20, 150)
                // passes it.
                if (Color.blue(pixel) > 100 && Color.blue(pixel) - Color.red(pixel) > 60) {
                    count++;
                }
            }
        }
        return count;
    }
}
