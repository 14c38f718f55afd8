/*
 * A popup built from dialog_photo_areal whose unit buttons are added at runtime from a string
 * array. Confirm rejects a missing or non-positive number with an error on the field and keeps the
 * popup open. Otherwise it closes the popup and passes the typed text and the checked unit's label
 * to the listener.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.braredor.scan.scanningking.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks the real length of the tapped edge and its unit (毫米/厘米/米, default 厘米). 确定 passes a
 * number that parses as a float and the unit to onClickItem.
 */
public class PhotoArealDialog extends CenterPopupView {

    public interface ClickListener {
        void onClickItem(String lineWidth, String unit);
    }

    private ClickListener listener;

    public PhotoArealDialog(@NonNull Context context) {
        super(context);
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_photo_areal;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText etWidth = findViewById(R.id.area_line_width);
        final RadioGroup group = findViewById(R.id.area_unit_group);
        // One button per array entry. Each gets a generated id so the group can report the checked
        // one, and equal weight so the buttons share the row.
        String[] units = getResources().getStringArray(R.array.area_units);
        for (int i = 0; i < units.length; i++) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(units[i]);
            button.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
            group.addView(button);
            // The second entry starts checked, so the group has a checked button when confirm
            // looks it up; this needs at least two entries.
            if (i == 1) {
                button.setChecked(true);
            }
        }
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String width = etWidth.getText().toString().trim();
                float value;
                try {
                    value = Float.parseFloat(width);
                } catch (NumberFormatException e) {
                    // Unparsable text counts as 0, so it fails the same check as zero or negative
                    // input.
                    value = 0;
                }
                if (value <= 0) {
                    etWidth.setError(getContext().getString(R.string.str_area_input_error));
                    return;
                }
                RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
                dismiss();
                if (listener != null) {
                    // Passes the trimmed text as typed, not the parsed float, so 2.50 stays 2.50.
                    listener.onClickItem(width, checked.getText().toString());
                }
            }
        });
    }
}
