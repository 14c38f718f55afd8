/*
 * setFileType builds the hint text and redraws the view. onDraw recomputes the frame from the
 * current view size on every pass, dims everything outside it with one even-odd path, outlines the
 * frame and draws the hint above it. The paints, rect and path are fields reused across passes, so
 * drawing the frame allocates nothing new.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.braredor.common.R;
import com.braredor.common.weight.FileTypeManager;

/**
 * Camera overlay for certificate shots: a card-shaped frame in the middle with the rest dimmed,
 * and above it the hint which side of which certificate to put in the frame.
 */
public class CertificatesTypeFrameView extends FrameLayout {
    /**
     * Width over height of an ID-1 card (85.6 x 54 mm).
     */
    private static final float CARD_RATIO = 85.6f / 54f;
    /**
     * Half-transparent black, with alpha 0x80, for the area outside the frame.
     */
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Path dimPath = new Path();
    /**
     * Stays empty until setFileType is called, so no visible hint is drawn before then.
     */
    private String tips = "";

    public CertificatesTypeFrameView(Context context) {
        this(context, null);
    }

    public CertificatesTypeFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertificatesTypeFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A FrameLayout skips onDraw by default, and without this line the overlay would never be
        // painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x80000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(15 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param childType   certificate type 301-309
     * @param isFirstSide true for the front (正面), false for the back (反面)
     */
    public void setFileType(int childType, boolean isFirstSide) {
        String side = getContext().getString(isFirstSide ? R.string.str_front : R.string.str_back_side);
        tips = getContext().getString(R.string.str_certificate_frame_tips, FileTypeManager.getFileNameType(childType), side);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame takes 85% of the view width at card proportions. For example, a 1000 px wide
        // view gives a frame of about 850 x 536 px, centred both ways.
        float width = getWidth() * 0.85f;
        float height = width / CARD_RATIO;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        float radius = 8 * getResources().getDisplayMetrics().density;
        frame.set(left, top, left + width, top + height);
        dimPath.reset();
        // With EVEN_ODD, the rounded rect inside the full-view rect counts as a hole, so only the
        // outside is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRoundRect(frame, radius, radius, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRoundRect(frame, radius, radius, framePaint);
        // The baseline sits one text size above the frame's top edge, so the hint stays clear of
        // the outline.
        canvas.drawText(tips, getWidth() / 2f, top - textPaint.getTextSize(), textPaint);
    }
}
