/*
 * Inflates the count-camera tip layout, centres it with side margins, fills its title, text and
 * button from string resources, and forwards the button click to the listener.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braredor.scan.scanningking.R;

/**
 * Count camera prompt (dialog_count_camera_tips): 请选择计数类型 with a button that calls onClickBt().
 */
public class CountCameraView extends FrameLayout {

    public interface PositionClickListener {
        void onClickBt();
    }

    private PositionClickListener listener;

    public CountCameraView(Context context) {
        this(context, null);
    }

    public CountCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dialog_count_camera_tips, this, true);
        // The inflated layout is the first child of this FrameLayout, so its parameters are
        // FrameLayout ones and its gravity takes effect.
        LayoutParams params = (LayoutParams) getChildAt(0).getLayoutParams();
        params.gravity = Gravity.CENTER;
        // 32 dp in pixels: at density 3 the margins are 96 px on each side.
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        // Only the left and right margins are set; top and bottom stay zero, so the centring uses
        // the full height.
        params.setMargins(margin, 0, margin, 0);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_count_choose);
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.str_count_choose_tips);
        TextView button = findViewById(R.id.ct_camera);
        button.setText(R.string.str_choose_count_type);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setListener is ignored.
                if (listener != null) {
                    listener.onClickBt();
                }
            }
        });
    }

    public void setListener(PositionClickListener listener) {
        this.listener = listener;
    }
}
