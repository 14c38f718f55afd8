package com.braredor.scan.scanningking.view.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braredor.scan.scanningking.R;

/**
 * First-run hint of the text screen: a scan line sweeps over a page sketch until the dialog is
 * tapped anywhere, which closes it.
 */
public class TextOcrAnimationDialog extends Dialog {
    private final ObjectAnimator animator;

    public TextOcrAnimationDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_text_ocr_animation);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        View line = findViewById(R.id.ocr_anim_line);
        // The page sketch is 240dp high with 16dp padding, the line 3dp.
        float travel = (240 - 32 - 3) * context.getResources().getDisplayMetrics().density;
        animator = ObjectAnimator.ofFloat(line, "translationY", 0, travel);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        findViewById(R.id.ocr_anim_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    @Override
    public void dismiss() {
        animator.cancel();
        super.dismiss();
    }
}
