/*
 * Draws a page image and overlays a translucent filled rectangle with an outline for each
 * recognised word. setImagePath reads the file's true width and decodes a bitmap that may be
 * down-sampled on MyExecutor. It then posts the bitmap and the ratio fileScale back to the UI
 * thread. setWords stores the word list and redraws. onDraw maps the word rectangles from file
 * pixels to the screen by stacking the padding, the image matrix and fileScale, so the boxes
 * follow whatever scale type the view uses.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.braredor.common.R;
import com.braredor.common.http.bean.ReadReportBean;
import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;

import java.util.List;

/**
 * A page picture with a box around every recognised word. Word locations are in the pixels of the
 * page file, so setImagePath remembers how much the decoded picture was scaled down.
 */
public class ExtractTextImageView extends AppCompatImageView {
    /**
     * Outline and fill share the accent colour; the constructor lowers the fill to alpha 40 of 255
     * so the word stays readable underneath.
     */
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<ReadReportBean.WordsResultDTO> words;
    /**
     * Decoded width over the file's width.
     */
    private float fileScale = 1f;

    public ExtractTextImageView(Context context) {
        this(context, null);
    }

    public ExtractTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtractTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(accent);
        fillPaint.setColor(accent);
        fillPaint.setAlpha(40);
    }

    /**
     * Decodes the page file off the UI thread and shows it.
     */
    public void setImagePath(final String path) {
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth without allocating pixels, giving the file's
                // full width to compare with the sampled bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                final Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(path);
                if (bitmap == null || options.outWidth <= 0) {
                    return;
                }
                // Example: a 4000 px wide file decoded at 1000 px gives scale 0.25, so a word at
                // left 2000 lands at 500 in bitmap pixels.
                final float scale = (float) bitmap.getWidth() / options.outWidth;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // fileScale and the bitmap change together on the UI thread, so onDraw
                        // never pairs a new bitmap with an old ratio.
                        fileScale = scale;
                        setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public void setWords(List<ReadReportBean.WordsResultDTO> words) {
        this.words = words;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a drawable the image matrix has no picture to map onto, so only the plain view
        // is drawn.
        if (words == null || words.isEmpty() || getDrawable() == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The order matters: padding, then the image matrix (bitmap pixels to view), then
        // fileScale (file pixels to bitmap pixels); the drawn coordinates pass through these in
        // reverse order.
        canvas.concat(getImageMatrix());
        canvas.scale(fileScale, fileScale);
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        // The total on-screen size of one file pixel comes from the matrix's x scale only.
        // Dividing the density by it keeps the outline about 1 dp wide after the canvas scaling.
        // Example: density 3 and a total scale of 0.5 give a 6-unit stroke, which shows as 3
        // screen pixels. A non-positive scale falls back to 1.
        float scale = values[Matrix.MSCALE_X] * fileScale;
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density / (scale > 0 ? scale : 1));
        for (ReadReportBean.WordsResultDTO word : words) {
            ReadReportBean.LocationDTO location = word.getLocation();
            // Words without a location are skipped; the box is built from its top-left corner plus
            // its width and height.
            if (location == null) {
                continue;
            }
            rect.set(location.getLeft(), location.getTop(), location.getLeft() + location.getWidth(), location.getTop() + location.getHeight());
            canvas.drawRect(rect, fillPaint);
            canvas.drawRect(rect, boxPaint);
        }
        canvas.restore();
    }
}
