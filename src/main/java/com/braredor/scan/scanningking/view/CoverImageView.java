/*
 * Draws a photo with counting marks on it and lets a tap add or remove a mark. All drawing goes
 * through drawAll in photo-pixel coordinates. onDraw translates and scales the canvas to the
 * fitted size, and getCurCanvas draws the same content onto a full-size bitmap. Touches are
 * converted back into photo pixels before they are tested against the marks, so drawing, measuring
 * and tapping share the scale and offsets set by setImageBitmap and the layout.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.braredor.common.bean.SteelTubeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Counting canvas: the photo scaled to fit the width and the height given to setImageBitmap, a
 * numbered mark on each counted object, the counting frame (setRect), the detail text at the top
 * and the app name and time at the bottom. A tap on a mark removes it, a tap elsewhere on the photo
 * adds one there; both call OnPointClickListener.onClick(). Marks are kept in photo pixels, and
 * getCurCanvas() draws everything on the full-size photo.
 */
public class CoverImageView extends View {

    public interface OnPointClickListener {
        void onClick();
    }

    private Bitmap bitmap;
    /**
     * View pixels per photo pixel.
     */
    private float scale = 1f;
    /**
     * Copies owned by the view; taps edit this list, and getPoints returns the list itself.
     */
    private final List<SteelTubeBean> points = new ArrayList<>();
    /**
     * Either the caller's own list or copies of the shown marks, depending on setPoints; taps
     * never change it.
     */
    private List<SteelTubeBean> originalPoints = new ArrayList<>();
    private final RectF countRect = new RectF();
    private String appName = "";
    private String time = "";
    private String detail = "";
    private String company = "";
    private String remark = "";
    private OnPointClickListener listener;
    private final float density;
    private final int touchSlop;
    private float downX;
    private float downY;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();

    public CoverImageView(Context context) {
        this(context, null);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        markPaint.setColor(0x9900C853);
        markStrokePaint.setStyle(Paint.Style.STROKE);
        markStrokePaint.setColor(Color.WHITE);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setTextAlign(Paint.Align.CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFC107);
        textPaint.setColor(Color.WHITE);
        bandPaint.setColor(0x80000000);
    }

    /**
     * Shows the photo as large as the view's width and availableHeight allow.
     */
    public void setImageBitmap(Bitmap bitmap, int availableHeight) {
        this.bitmap = bitmap;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Fits both ways: width 1080, a 3000 x 4000 photo and availableHeight 1200 give
            // min(0.36, 0.3) = 0.3, so the photo shows at 900 x 1200. Before the view has a width,
            // the screen width is used; a null bitmap keeps the old scale.
            scale = Math.min((float) width / bitmap.getWidth(), (float) availableHeight / bitmap.getHeight());
        }
        requestLayout();
        invalidate();
    }

    public void setAppName(String appName) {
        this.appName = appName;
        invalidate();
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }

    /**
     * The counting frame in photo pixels.
     */
    public void setRect(int left, int top, int right, int bottom) {
        countRect.set(left, top, right, bottom);
        invalidate();
    }

    /**
     * Shows copies of the marks in shown; original is what getOriginalPoints() reports (shown itself
     * when original is empty).
     */
    public void setPoints(List<SteelTubeBean> shown, List<SteelTubeBean> original) {
        // Copies are made so that tap edits never reach the caller's list.
        points.clear();
        if (shown != null) {
            for (SteelTubeBean bean : shown) {
                points.add(copy(bean));
            }
        }
        if (original != null && !original.isEmpty()) {
            // Kept by reference, not copied.
            originalPoints = original;
        } else {
            originalPoints = new ArrayList<>();
            for (SteelTubeBean bean : points) {
                originalPoints.add(copy(bean));
            }
        }
        invalidate();
    }

    public int getPointsSize() {
        return points.size();
    }

    /**
     * The marks as they are now.
     */
    public List<SteelTubeBean> getPoints() {
        return points;
    }

    /**
     * The marks before any correction.
     */
    public List<SteelTubeBean> getOriginalPoints() {
        return originalPoints;
    }

    /**
     * Detail lines drawn at the top; empty strings are left out.
     */
    public void setOtherText(String detail, String company, String remark) {
        this.detail = detail;
        this.company = company;
        this.remark = remark;
        invalidate();
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        this.listener = listener;
    }

    /**
     * Everything the view shows, drawn on the photo at full size.
     */
    public Bitmap getCurCanvas() {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn at scale 1 with k = 1/scale, so marks, frame and text keep the same size relative
        // to the photo as on screen: at scale 0.3 and density 3, the 6 dp minimum mark radius is
        // 18 view px and 60 photo px.
        drawAll(new Canvas(result), 1f / scale);
        return result;
    }

    private static SteelTubeBean copy(SteelTubeBean bean) {
        SteelTubeBean copy = new SteelTubeBean();
        copy.setX(bean.getX());
        copy.setY(bean.getY());
        copy.setR(bean.getR());
        return copy;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Asks for the fitted photo size, limited by the parent's measure spec through
        // resolveSize.
        setMeasuredDimension(resolveSize(Math.round(bitmap.getWidth() * scale), widthMeasureSpec),
                resolveSize(Math.round(bitmap.getHeight() * scale), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Centres the fitted photo and then scales, so drawAll can work in photo pixels.
        canvas.translate(offsetX(), offsetY());
        canvas.scale(scale, scale);
        drawAll(canvas, 1f / scale);
        canvas.restore();
    }

    private float offsetX() {
        // Half the spare width: a view 1080 wide with a 900 px wide fitted photo gives 90.
        return (getWidth() - bitmap.getWidth() * scale) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    /**
     * Draws in photo pixels; k converts screen sizes (dp) to photo pixels.
     */
    private void drawAll(Canvas canvas, float k) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The frame is drawn only once setRect has given it a positive width and height.
        if (countRect.width() > 0 && countRect.height() > 0) {
            framePaint.setStrokeWidth(2 * density * k);
            canvas.drawRect(countRect, framePaint);
        }
        markStrokePaint.setStrokeWidth(density * k);
        for (int i = 0; i < points.size(); i++) {
            SteelTubeBean bean = points.get(i);
            // Marks never draw smaller than 6 dp on screen, whatever radius they store.
            float r = Math.max(bean.getR(), 6 * density * k);
            canvas.drawCircle(bean.getX(), bean.getY(), r, markPaint);
            canvas.drawCircle(bean.getX(), bean.getY(), r, markStrokePaint);
            numberPaint.setTextSize(Math.min(r, 12 * density * k));
            // Numbers follow list order, so removing a mark renumbers every mark after it; the
            // baseline is lowered by a third of the text size so the number sits near the circle's
            // centre.
            canvas.drawText(String.valueOf(i + 1), bean.getX(), bean.getY() + numberPaint.getTextSize() / 3, numberPaint);
        }
        float size = 13 * density * k;
        float margin = 8 * density * k;
        textPaint.setTextSize(size);
        List<String> lines = new ArrayList<>();
        for (String line : new String[]{detail, company, remark}) {
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }
        if (!lines.isEmpty()) {
            // Band height is the line count times 1.4 line heights plus a margin above and below:
            // with k = 1 and density 1, two lines give 2 x 13 x 1.4 + 16 = 52.4 px, with baselines
            // at 21 and 39.2.
            canvas.drawRect(0, 0, bitmap.getWidth(), lines.size() * size * 1.4f + margin * 2, bandPaint);
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), margin, margin + size * (1.4f * i + 1), textPaint);
            }
        }
        // Trimmed so that an empty app name or time leaves no stray spaces, and nothing is drawn
        // when both are empty.
        String mark = (appName + "  " + time).trim();
        if (!mark.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mark, bitmap.getWidth() - margin, bitmap.getHeight() - margin, textPaint);
            // The paint is shared with the top lines, which expect left alignment on the next
            // draw.
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
            // An up within the touch slop of the down counts as a tap; longer moves are ignored.
            performClick();
            onTap(event.getX(), event.getY());
        }
        // Once a photo is set, every event returns true so the view keeps receiving the gesture up
        // to ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float viewX, float viewY) {
        float x = (viewX - offsetX()) / scale;
        float y = (viewY - offsetY()) / scale;
        // Taps outside the photo area, such as in the centring gaps, do nothing.
        if (x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight()) {
            return;
        }
        // The 6 dp minimum mark size in photo pixels, the same minimum drawAll uses on screen.
        float minR = 6 * density / scale;
        // Searches from the end, so where marks overlap, the one drawn last (on top) is removed.
        for (int i = points.size() - 1; i >= 0; i--) {
            SteelTubeBean bean = points.get(i);
            // The hit area is the mark's stored radius, but never less than the drawn minimum.
            if (Math.hypot(x - bean.getX(), y - bean.getY()) <= Math.max(bean.getR(), minR)) {
                points.remove(i);
                changed();
                return;
            }
        }
        SteelTubeBean bean = new SteelTubeBean();
        bean.setX(x);
        bean.setY(y);
        bean.setR(averageRadius(minR));
        points.add(bean);
        changed();
    }

    /**
     * A new mark gets the marks' average size, or the smallest mark size when there are none.
     */
    private float averageRadius(float fallback) {
        if (points.isEmpty()) {
            // With no marks yet, a new mark gets twice the minimum, which is 12 dp on screen.
            return fallback * 2;
        }
        float sum = 0;
        for (SteelTubeBean bean : points) {
            sum += bean.getR();
        }
        // Average of the stored radii, not below the minimum: radii 20 and 40 give 30.
        return Math.max(sum / points.size(), fallback);
    }

    private void changed() {
        // Redraws and tells the listener for both removing and adding a mark.
        invalidate();
        if (listener != null) {
            listener.onClick();
        }
    }
}
