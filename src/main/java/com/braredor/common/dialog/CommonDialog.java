/*
 * Confirm dialog built entirely in the constructor: it inflates dialog_common, sizes the window
 * and wires both buttons. setTitle returns this, so it can be chained before show.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braredor.common.R;

/**
 * Title, message, 取消 and 确定. Either button fires onClick(this, confirm) and closes the dialog.
 */
public class CommonDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final TextView tvTitle;

    public CommonDialog(Context context, String content, final OnCloseListener listener) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_common);
        // The width is 80% of the screen, truncated to int; for example, a 1080 px wide display
        // gives 864 px. The height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = findViewById(R.id.dialog_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback; with a null listener the button just closes the
                // dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(CommonDialog.this, false);
                }
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(CommonDialog.this, true);
                }
            }
        });
    }

    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }
}
