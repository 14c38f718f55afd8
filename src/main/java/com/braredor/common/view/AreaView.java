package com.braredor.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.braredor.common.R;
import com.braredor.scan.scanningking.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Area tool over a picture. Each tap adds a corner of the region; a tap on a drawn edge asks its
 * real length (LineClickListener.setLineWidth), which setLineWidth turns into the picture's scale.
 * back/next undo and redo corners, clear starts over. check() computes the polygon's area with the
 * shoelace formula in the square of the chosen unit and calls goResult(). Corners are kept in the
 * picture's own pixels, so getBitmap() draws the same marks on the full picture.
 */
public class AreaView extends AppCompatImageView {

    public interface LineClickListener {
        void canvasPoint();

        void setLineWidth();

        void getStep(String step);

        void goResult();
    }

    private final List<PointF> points = new ArrayList<>();
    private final List<PointF> redoPoints = new ArrayList<>();
    private Bitmap bitmap;
    private LineClickListener listener;
    /**
     * Edge picked by the last tap on a line: from corner i to corner i + 1 (the last one closes).
     */
    private int lineIndex = -1;
    private PointF scaleStart;
    private PointF scaleEnd;
    private float lineLength;
    /**
     * Real length of one picture pixel in unit; 0 while no edge length was given.
     */
    private float unitPerPixel;
    private String unit = "";
    private String area = "";
    private float downX;
    private float downY;
    private final float density;
    private final int touchSlop;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AreaView(Context context) {
        this(context, null);
    }

    public AreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(accent);
        fillPaint.setColor(accent);
        fillPaint.setAlpha(50);
        pointPaint.setColor(accent);
        textPaint.setColor(Color.parseColor("#FF9800"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setLineClickListener(LineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        if (listener != null) {
            clear();
        }
    }

    /**
     * Undo: removes the last corner.
     */
    public void back() {
        if (!points.isEmpty()) {
            redoPoints.add(points.remove(points.size() - 1));
            changed();
        }
    }

    public boolean isBack() {
        return !points.isEmpty();
    }

    /**
     * Redo: puts back the last corner removed by back().
     */
    public void next() {
        if (!redoPoints.isEmpty()) {
            points.add(redoPoints.remove(redoPoints.size() - 1));
            changed();
        }
    }

    public boolean isNext() {
        return !redoPoints.isEmpty();
    }

    public void clear() {
        points.clear();
        redoPoints.clear();
        unitPerPixel = 0;
        scaleStart = null;
        scaleEnd = null;
        area = "";
        changed();
    }

    /**
     * Gives the edge picked by the last line tap its real length; from then on one picture pixel
     * measures length / edge pixels.
     */
    public void setLineWidth(float length, String unit) {
        if (lineIndex < 0 || lineIndex >= points.size() || length <= 0) {
            return;
        }
        PointF a = points.get(lineIndex);
        PointF b = points.get((lineIndex + 1) % points.size());
        float pixels = (float) Math.hypot(a.x - b.x, a.y - b.y);
        if (pixels <= 0) {
            return;
        }
        unitPerPixel = length / pixels;
        this.unit = unit;
        lineLength = length;
        scaleStart = new PointF(a.x, a.y);
        scaleEnd = new PointF(b.x, b.y);
        changed();
    }

    /**
     * Needs at least three corners and a known edge length; otherwise the step text says what is
     * missing. Then computes the area and calls goResult().
     */
    public void check() {
        if (listener == null) {
            return;
        }
        if (points.size() < 3 || unitPerPixel <= 0) {
            listener.getStep(step());
            return;
        }
        double twice = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % points.size());
            twice += a.x * b.y - b.x * a.y;
        }
        double value = Math.abs(twice) / 2 * unitPerPixel * unitPerPixel;
        area = DateUtil.doubleToString(value) + getContext().getString(R.string.str_area_square) + unit;
        listener.goResult();
    }

    /**
     * The result of the last check(), e.g. "12.50平方厘米"; "" before.
     */
    public String getArea() {
        return area;
    }

    /**
     * The picture at full size with the region drawn on it.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawRegion(new Canvas(result), 1f / imageScale());
        return result;
    }

    private float imageScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.canvasPoint();
            listener.getStep(step());
        }
    }

    private String step() {
        int id;
        if (points.isEmpty()) {
            id = R.string.str_area_step_one;
        } else if (points.size() < 3) {
            id = R.string.str_area_step_two;
        } else if (unitPerPixel <= 0) {
            id = R.string.str_area_step_three;
        } else {
            id = R.string.str_area_step_four;
        }
        return getContext().getString(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(p);
        if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) {
            return;
        }
        float tolerance = 16 * density / imageScale();
        int edges = points.size() >= 3 ? points.size() : points.size() - 1;
        for (int i = 0; i < edges; i++) {
            if (distanceToSegment(p[0], p[1], points.get(i), points.get((i + 1) % points.size())) < tolerance) {
                lineIndex = i;
                if (listener != null) {
                    listener.setLineWidth();
                }
                return;
            }
        }
        points.add(new PointF(p[0], p[1]));
        redoPoints.clear();
        changed();
    }

    private static float distanceToSegment(float x, float y, PointF a, PointF b) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / lengthSquared));
        return (float) Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        drawRegion(canvas, 1f / imageScale());
        canvas.restore();
    }

    /**
     * Draws in picture pixels; k converts screen sizes (dp) to picture pixels.
     */
    private void drawRegion(Canvas canvas, float k) {
        int n = points.size();
        linePaint.setStrokeWidth(2 * density * k);
        if (n >= 3) {
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < n; i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            path.close();
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, linePaint);
        } else if (n == 2) {
            canvas.drawLine(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y, linePaint);
        }
        for (PointF point : points) {
            canvas.drawCircle(point.x, point.y, 5 * density * k, pointPaint);
        }
        if (scaleStart != null) {
            textPaint.setTextSize(14 * density * k);
            canvas.drawText(DateUtil.doubleToString(lineLength) + unit, (scaleStart.x + scaleEnd.x) / 2,
                    (scaleStart.y + scaleEnd.y) / 2 - 6 * density * k, textPaint);
        }
    }
}
