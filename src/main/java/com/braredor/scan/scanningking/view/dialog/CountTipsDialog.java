/*
 * A dialog that cannot be cancelled; its confirm button closes it and reports whether the check
 * box is ticked.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.braredor.scan.scanningking.R;

/**
 * How to correct a count, with a 不再提示 box. 我知道了 reports the box through onClickSure.
 */
public class CountTipsDialog extends Dialog {

    public interface ClickListener {
        void onClickSure(boolean dontShowAgain);
    }

    private ClickListener listener;

    public CountTipsDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_count_tips);
        // Back and outside taps do not close it, so the user leaves through the confirm button,
        // which always reports the box.
        setCancelable(false);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        final CheckBox checkBox = findViewById(R.id.count_tips_never);
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The state is reported after dismiss; nothing is stored here.
                    listener.onClickSure(checkBox.isChecked());
                }
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }
}
