/*
 * Bottom sheet whose three buttons are wired in the constructor; the listener hears only the
 * delete and replace choices.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.braredor.common.R;

/**
 * Bottom sheet for the current page: 删除此页 fires onClick(this, true), 替换此页 onClick(this, false);
 * 取消 just closes.
 */
public class DeleteDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public DeleteDialog(Context context, final OnCloseListener listener) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_delete);
        // BOTTOM gravity with MATCH_PARENT width spans the screen's bottom edge; the height wraps
        // the buttons.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.dialog_delete_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Unlike the other dialogs here there is no null check, so the listener passed in
                // must be non-null or tapping delete or replace throws.
                listener.onClick(DeleteDialog.this, true);
            }
        });
        findViewById(R.id.dialog_replace_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(DeleteDialog.this, false);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
