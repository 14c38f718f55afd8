// Stand-in for the maker's camera library's ruler/protractor screen (not published): "type" "rule" draws a
// ruler in millimetres from the screen density; "angle" a protractor whose two arms are dragged and whose
// angle between them is shown.
package com.jk.camera.utilview.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AngleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean ruler = "rule".equals(getIntent().getStringExtra("type"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText(ruler ? "直尺（厘米）" : "量角器");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setPadding(30, 30, 30, 30);
        root.addView(title);
        View content = ruler ? new RulerView(this) : new ProtractorView(this);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** Ticks every millimetre down the left edge, longer at 5 and 10 mm, numbered in centimetres. */
    static class RulerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RulerView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float pxPerMm = getResources().getDisplayMetrics().ydpi / 25.4f;
            float unit = pxPerMm * 2;
            for (int mm = 0; mm * pxPerMm <= getHeight(); mm++) {
                float y = mm * pxPerMm;
                float len = mm % 10 == 0 ? unit * 3 : mm % 5 == 0 ? unit * 2 : unit;
                canvas.drawLine(0, y, len, y, paint);
                if (mm % 10 == 0) {
                    canvas.drawText(String.valueOf(mm / 10), unit * 3.5f, Math.max(y + paint.getTextSize() / 2, paint.getTextSize()), paint);
                }
            }
        }
    }

    /** A half circle with degree ticks; each touch moves the nearer arm; the angle between them is written. */
    static class ProtractorView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float[] arms = {0, 60};

        ProtractorView(Context context) {
            super(context);
            paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        }

        float getAngle() {
            return Math.abs(arms[1] - arms[0]);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float cx = getWidth() / 2f, cy = getHeight() * 0.7f;
            float deg = (float) Math.toDegrees(Math.atan2(cy - event.getY(), event.getX() - cx));
            deg = Math.max(0, Math.min(180, deg < -90 ? 180 : deg));
            int arm = Math.abs(deg - arms[0]) <= Math.abs(deg - arms[1]) ? 0 : 1;
            arms[arm] = deg;
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f, cy = getHeight() * 0.7f;
            float r = Math.min(getWidth() / 2f, cy) * 0.85f;
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 180, 180, false, paint);
            canvas.drawLine(cx - r, cy, cx + r, cy, paint);
            paint.setStrokeWidth(2);
            for (int d = 0; d <= 180; d += 5) {
                double a = Math.toRadians(d);
                float len = d % 10 == 0 ? r * 0.1f : r * 0.05f;
                canvas.drawLine(cx + (float) Math.cos(a) * r, cy - (float) Math.sin(a) * r,
                        cx + (float) Math.cos(a) * (r - len), cy - (float) Math.sin(a) * (r - len), paint);
            }
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            for (float arm : arms) {
                double a = Math.toRadians(arm);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * r, cy - (float) Math.sin(a) * r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            String text = Math.round(getAngle()) + "°";
            canvas.drawText(text, cx - paint.measureText(text) / 2, cy + paint.getTextSize() * 2, paint);
        }
    }
}
