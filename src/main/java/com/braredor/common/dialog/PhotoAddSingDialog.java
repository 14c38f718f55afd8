/*
 * Bottom sheet wired in the constructor: both choice buttons go through choose, which closes the
 * sheet before reporting the choice, while cancel only closes it.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.braredor.common.R;
import com.braredor.common.weight.model.FileItemTableModel;

/**
 * Asks where a new signature comes from: 手写签名 (onClick(true)) or 相册选择 (onClick(false)).
 */
public class PhotoAddSingDialog extends Dialog {

    public interface OnClickListener {
        void onClick(boolean isHandwrittenSign);
    }

    private OnClickListener listener;

    public PhotoAddSingDialog(Context context, FileItemTableModel fileItemTableModel) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_photo_add_sign);
        // Anchored to the bottom at full width; the height follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.dialog_sign_handwritten).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        });
        findViewById(R.id.dialog_sign_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void choose(boolean handwritten) {
        dismiss();
        // Read at tap time, so setClickListener can be called any time before the tap; without a
        // listener a choice just closes the sheet.
        if (listener != null) {
            listener.onClick(handwritten);
        }
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
