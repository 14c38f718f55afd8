/*
 * Draws ruling lines before calling the superclass draw, so the text paints over them. Lines under
 * the text lines sit at their baselines from getLineBounds. Below the last text line, more lines
 * follow at getLineHeight steps until the next one would pass the bottom padding.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit field ruled like writing paper: a thin line under every text line, continued down to the
 * bottom of the field.
 */
public class LineDividerEditText extends AppCompatEditText {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineDividerEditText(Context context) {
        this(context, null);
    }

    public LineDividerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LineDividerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        if (lineHeight > 0) {
            int left = getPaddingLeft();
            int right = getWidth() - getPaddingRight();
            // An empty field still counts as one line; the max with 1 keeps count - 1 a valid
            // index.
            int count = Math.max(getLineCount(), 1);
            // Adding the glyph descent plus one pixel places each line just below the lowest
            // descender of its baseline.
            int descent = (int) getPaint().descent() + 1;
            int last = getLineBounds(count - 1, null);
            int limit = getHeight() - getPaddingBottom();
            for (int i = 0; ; i++) {
                // Example: three text lines with the last baseline at 100 and a line height of 40
                // put the fourth rule at 140 plus descent, the fifth at 180 plus descent, and so
                // on.
                int y = (i < count ? getLineBounds(i, null) : last + (i - count + 1) * lineHeight) + descent;
                // Rules under real text lines are always drawn, even past the limit; only the
                // extra lines stop there.
                if (i >= count && y > limit) {
                    break;
                }
                canvas.drawLine(left, y, right, y, linePaint);
            }
        }
        super.onDraw(canvas);
    }
}
