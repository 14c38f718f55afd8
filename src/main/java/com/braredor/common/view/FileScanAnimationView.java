/*
 * Shows the first-run scan guide: a tip text chosen by file type and a sample page that pulses by
 * scaling between 1 and 1.05. The pulse runs only while the view is actually on screen, and it
 * stops when the view is hidden or detached. A tap on the sample saves the guide flag and stops
 * the pulse. It then renders the sample at scale 1 into a double-size bitmap and passes that
 * bitmap to the listener.
 */
package com.braredor.common.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.utils.SpUtil;
import com.braredor.scan.scanningking.utils.FileManageUtil;

/**
 * First-run guide of the scan camera: the type's shooting tip and a pulsing sample document
 * (file_scan_demo). Tapping the sample marks the guide as seen ("isFirstFileScanView") and hands a
 * picture of the sample to onClickDemo, to be scanned like a shot.
 */
public class FileScanAnimationView extends FrameLayout {

    public interface ClickListener {
        void onClickDemo(Bitmap demoBitmap);
    }

    /**
     * May stay null; a tap then only saves the flag.
     */
    private ClickListener listener;
    private final TextView tvTips;
    private final ViewGroup demoLayout;
    /**
     * One 800 ms grow, then a shrink back through REVERSE, repeated until cancelled.
     */
    private final ObjectAnimator pulse;

    public FileScanAnimationView(Context context) {
        this(context, null);
    }

    public FileScanAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileScanAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_file_scan_animation, this, true);
        tvTips = findViewById(R.id.file_scan_tips);
        demoLayout = findViewById(R.id.file_scan_demo_layout);
        // The sample is inflated into the container, so the pulse and the click act on the whole
        // sample at once.
        inflater.inflate(R.layout.file_scan_demo, demoLayout, true);
        pulse = ObjectAnimator.ofPropertyValuesHolder(demoLayout,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f), PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f));
        pulse.setDuration(800);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        demoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the listener runs, even when no listener is set.
                SpUtil.saveBoolean(getContext(), "isFirstFileScanView", true);
                if (listener != null) {
                    listener.onClickDemo(demoBitmap());
                }
            }
        });
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setType(int fileType) {
        tvTips.setText(FileManageUtil.setCameraTextTips(getContext(), fileType));
    }

    /**
     * The sample page drawn at twice its on-screen size on white.
     */
    private Bitmap demoBitmap() {
        // The pulse is stopped and the scale reset so the capture is not taken mid-animation; it
        // restarts only on a later visibility change.
        pulse.cancel();
        demoLayout.setScaleX(1f);
        demoLayout.setScaleY(1f);
        // Uses the laid-out size, so the sample must already be measured; a zero width or height
        // makes createBitmap throw. Example: a 300 by 400 sample gives a 600 by 800 bitmap, and
        // scale(2, 2) makes the normal draw fill it.
        Bitmap bitmap = Bitmap.createBitmap(demoLayout.getWidth() * 2, demoLayout.getHeight() * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.scale(2, 2);
        demoLayout.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback can fire from the superclass constructor before the final pulse field is
        // assigned, hence the null check.
        if (pulse == null) {
            return;
        }
        // isShown also checks the ancestors' visibility, so hiding a parent stops the pulse as
        // well.
        if (isShown()) {
            pulse.start();
        } else {
            pulse.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pulse.cancel();
        super.onDetachedFromWindow();
    }
}
