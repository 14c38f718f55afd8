/*
 * Keeps a bitmap and a crop frame stored as fractions of the picture, and converts between those
 * fractions and view pixels through imageRect. Both onDraw and onTouchEvent first call fitImage,
 * which letterboxes the bitmap into the view, and then map the frame with toViewX and toViewY. A
 * touch-down stores in dragCorner whether it hit a corner, the frame's inside or nothing. Moves
 * then either shift the whole frame inside the picture or pass the finger position to moveCorner,
 * which rebuilds the frame from the fixed opposite corner. The static aspectRect and crop turn
 * fractions into a starting frame and into picture pixels.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture with a crop frame. The four corners are dragged to resize the frame, and a drag
 * inside it moves the frame. The frame is kept in picture fractions (0..1), so it does not depend
 * on the view or picture size. With an aspect ratio set, the frame keeps it in picture pixels.
 */
public class CropImageView extends View {

    /**
     * Smallest frame side, as a fraction of the picture, that a corner drag asks for before the
     * aspect and edge limits apply; setCropRect does not check it.
     */
    private static final float MIN_SIZE = 0.05f;

    private Bitmap bitmap;
    /**
     * Where the bitmap is drawn, in view pixels; it is only current after fitImage, which runs at
     * the start of each draw and each touch.
     */
    private final RectF imageRect = new RectF();
    private final RectF crop = new RectF(0, 0, 1, 1);
    private float aspect;
    /**
     * -1 means no drag, 0 to 3 a corner in moveCorner's numbering, and 4 the whole frame being
     * moved.
     */
    private int dragCorner = -1;
    /**
     * Previous touch point in view pixels; moving the whole frame uses the difference from it.
     */
    private float lastX, lastY;
    private final float handle;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A corner circle has a 12dp radius, which is 36px at density 3; findCorner accepts
        // touches within 2.5 times that, 90px.
        handle = 12 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#2E7CF6"));
        cornerPaint.setColor(Color.parseColor("#2E7CF6"));
        shadePaint.setColor(Color.parseColor("#99000000"));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * @param aspect frame width / height in picture pixels, 0 for a free frame
     */
    public void setAspectRatio(float aspect) {
        // Only moveCorner reads this, so the current frame keeps its shape until the next corner
        // drag; aspectRect gives a matching frame.
        this.aspect = aspect;
    }

    public void setCropRect(RectF rect) {
        // Values are copied in as given, with no clamp to 0..1 or to MIN_SIZE.
        crop.set(rect);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(crop);
    }

    /**
     * The largest centred frame of the given aspect (width / height in pixels) on a w x h picture,
     * in picture fractions.
     */
    public static RectF aspectRect(int w, int h, float aspect) {
        // Starts at full width and derives the height from the pixel aspect; if that overflows, it
        // uses full height instead. Example: 4000x3000 at aspect 1 gives fh 1.33, so fh becomes 1
        // and fw 0.75, and the frame (0.125, 0, 0.875, 1) is 3000x3000 pixels.
        float fw = 1f, fh = w / aspect / h;
        if (fh > 1f) {
            fh = 1f;
            fw = h * aspect / w;
        }
        return new RectF((1 - fw) / 2, (1 - fh) / 2, (1 + fw) / 2, (1 + fh) / 2);
    }

    /**
     * The frame's part of the picture, axis-aligned.
     */
    public static Bitmap crop(Bitmap src, RectF rect) {
        int w = src.getWidth(), h = src.getHeight();
        // Rounds fractions to pixels and clamps them to the bitmap. Right and bottom are pushed at
        // least one pixel past left and top, so on a 1000px width a frame from 0.2 to 0.2 gives
        // columns 200 to 201.
        int l = Math.max(0, Math.round(rect.left * w));
        int t = Math.max(0, Math.round(rect.top * h));
        int r = Math.min(w, Math.max(l + 1, Math.round(rect.right * w)));
        int b = Math.min(h, Math.max(t + 1, Math.round(rect.bottom * h)));
        return Bitmap.createBitmap(src, l, t, r - l, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fitImage();
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Shade bands: full width above and below the frame, then only between its top and bottom
        // at the sides, so no area is darkened twice.
        float l = toViewX(crop.left), t = toViewY(crop.top), r = toViewX(crop.right), b = toViewY(crop.bottom);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, t, shadePaint);
        canvas.drawRect(imageRect.left, b, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, t, l, b, shadePaint);
        canvas.drawRect(r, t, imageRect.right, b, shadePaint);
        canvas.drawRect(l, t, r, b, linePaint);
        canvas.drawCircle(l, t, handle, cornerPaint);
        canvas.drawCircle(r, t, handle, cornerPaint);
        canvas.drawCircle(r, b, handle, cornerPaint);
        canvas.drawCircle(l, b, handle, cornerPaint);
    }

    private void fitImage() {
        // The largest scale that fits the whole bitmap, centred. Example: a 1080x1920 view and a
        // 4000x3000 bitmap give scale 0.27 and imageRect (0, 555, 1080, 1365).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dw = bitmap.getWidth() * scale, dh = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - dw) / 2, (getHeight() - dh) / 2, (getWidth() + dw) / 2, (getHeight() + dh) / 2);
    }

    private float toViewX(float f) {
        return imageRect.left + f * imageRect.width();
    }

    private float toViewY(float f) {
        return imageRect.top + f * imageRect.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Recomputed here so that touches map to fractions with the current view size, as drawing
        // does.
        fitImage();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner hit wins over the inside. The inside test is strict, so a touch exactly
                // on an edge line starts no move.
                dragCorner = findCorner(x, y);
                if (dragCorner == -1 && x > toViewX(crop.left) && x < toViewX(crop.right)
                        && y > toViewY(crop.top) && y < toViewY(crop.bottom)) {
                    dragCorner = 4;
                }
                lastX = x;
                lastY = y;
                // While a drag is claimed, ancestors may not take the gesture. Returning false on
                // a miss means this view gets no more events of the gesture.
                getParent().requestDisallowInterceptTouchEvent(dragCorner != -1);
                return dragCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    // Finger movement is converted to fractions, then clamped so the frame keeps
                    // its size and stays in the picture: with right at 0.9, a dx of 0.2 becomes
                    // 0.1.
                    float dx = (x - lastX) / imageRect.width(), dy = (y - lastY) / imageRect.height();
                    dx = Math.max(-crop.left, Math.min(1 - crop.right, dx));
                    dy = Math.max(-crop.top, Math.min(1 - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    // A dragged corner follows the finger's absolute position, clamped to the
                    // picture, rather than the movement delta.
                    moveCorner(clamp((x - imageRect.left) / imageRect.width()), clamp((y - imageRect.top) / imageRect.height()));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action, including a second finger going down, end the
                // drag.
                dragCorner = -1;
                return true;
        }
    }

    private int findCorner(float x, float y) {
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.right, crop.bottom}, {crop.left, crop.bottom}};
        for (int i = 0; i < 4; i++) {
            // Corners are tried in order 0 to 3, so on a small frame whose hit areas overlap, the
            // lower index wins.
            if (Math.hypot(x - toViewX(corners[i][0]), y - toViewY(corners[i][1])) < handle * 2.5) {
                return i;
            }
        }
        return -1;
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }

    /**
     * Corners 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; the opposite corner stays.
     */
    private void moveCorner(float fx, float fy) {
        boolean left = dragCorner == 0 || dragCorner == 3, top = dragCorner == 0 || dragCorner == 1;
        // The anchor is the corner opposite the dragged one and stays put.
        float ax = left ? crop.right : crop.left, ay = top ? crop.bottom : crop.top;
        // abs keeps the frame on the dragged corner's side of the anchor even if the finger
        // crosses it; the edge limits below then cap the size.
        float w = Math.max(MIN_SIZE, Math.abs(ax - fx)), h = Math.max(MIN_SIZE, Math.abs(ay - fy));
        if (aspect > 0) {
            // Converts the pixel aspect to a fraction aspect: 4000x3000 at aspect 1 gives ratio
            // 0.75, so width 0.3 makes height 0.4, and both are 1200px.
            float ratio = aspect * bitmap.getHeight() / bitmap.getWidth();
            // With a fixed aspect the height follows the width, and the finger's vertical position
            // is ignored.
            h = w / ratio;
            // Room from the anchor to the picture edge on the dragged side. Height is capped
            // first, then width, and each time the other side is recomputed so the ratio holds.
            float maxH = top ? ay : 1 - ay, maxW = left ? ax : 1 - ax;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
            if (w > maxW) {
                w = maxW;
                h = w / ratio;
            }
        } else {
            w = Math.min(w, left ? ax : 1 - ax);
            h = Math.min(h, top ? ay : 1 - ay);
        }
        crop.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
