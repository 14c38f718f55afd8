/*
 * Replaces TextView's text drawing with its own pass over the layout's lines. Each line is drawn
 * at its layout baseline, plain for a paragraph's last line and spread character by character
 * otherwise. super.onDraw runs only while there is no layout, so otherwise nothing but these text
 * lines is drawn here.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that justifies its text: every line except a paragraph's last is spread to the full
 * width by sharing the free space between its characters.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped, so the paint gets the current text colour and drawable state
        // here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line that ends in a newline, or the layout's final line, closes a paragraph and
            // keeps its natural spacing.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String shown = line.replace("\n", "");
            // With fewer than two characters there is no gap to share.
            if (lastOfParagraph || shown.length() < 2) {
                canvas.drawText(shown, getPaddingLeft(), y, paint);
                continue;
            }
            // Free width is shared over the gaps between characters: 300px available, 270px of
            // text and 10 characters give 30/9, about 3.3px per gap.
            float gap = (width - paint.measureText(shown)) / (shown.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, y, paint);
                // Each character is measured alone, so kerning between pairs is not applied.
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
