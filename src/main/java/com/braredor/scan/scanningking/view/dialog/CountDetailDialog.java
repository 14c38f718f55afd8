/*
 * Builds a dialog 80% of the screen wide with three text fields. Confirm parses the length and
 * keeps the dialog open on a bad number; otherwise it closes the dialog and passes the trimmed
 * values to the listener, if one is set.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braredor.scan.scanningking.R;

/**
 * Asks for the length of one counted item, the company and a remark. 确定 hands them to
 * onClickSure; an empty length counts as 0.
 */
public class CountDetailDialog extends Dialog {

    public interface ClickListener {
        void onClickSure(double length, String company, String remark);
    }

    private ClickListener listener;

    public CountDetailDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_count_detail);
        // The height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etLength = findViewById(R.id.count_length);
        final EditText etCompany = findViewById(R.id.count_company);
        final EditText etRemark = findViewById(R.id.count_remark);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String length = etLength.getText().toString().trim();
                double value;
                try {
                    // Text that is not a number, such as 1.2.3, puts an error on the field and
                    // returns with the dialog still open.
                    value = TextUtils.isEmpty(length) ? 0 : Double.parseDouble(length);
                } catch (NumberFormatException e) {
                    etLength.setError(getContext().getString(R.string.str_area_input_error));
                    return;
                }
                // The dialog is dismissed before the callback, so the listener runs with it
                // already closed.
                dismiss();
                if (listener != null) {
                    // Company and remark are trimmed and may be empty.
                    listener.onClickSure(value, etCompany.getText().toString().trim(), etRemark.getText().toString().trim());
                }
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }
}
