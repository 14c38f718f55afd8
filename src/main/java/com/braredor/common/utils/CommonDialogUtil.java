/*
 * Builds three dialogs for document screens: a rename box, a before-or-after choice for where a
 * new page goes, and a language picker popup. The first two are built by createDialog, which makes
 * a title-less window as wide as the screen at a chosen gravity. Each confirming button dismisses
 * its dialog before calling the listener, so the callback runs with the dialog already closed.
 * Instances come from a lazily created singleton that holds no state of its own.
 */
package com.braredor.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.dialog.LanguageSelectorPopup;
import com.lxj.xpopup.XPopup;

/**
 * 常用弹框：修改文件名、选择新页面的插入位置、选择翻译语言
 */
public class CommonDialogUtil {
    private static CommonDialogUtil instance;

    public interface onChangeFileNameListener {
        void onChangeFileNameSuccess(String newName);
    }

    public interface onItemClickListener {
        void onAddImagePosition(int position);
    }

    /**
     * Synchronized so that two threads asking at the same time during first use still get one
     * shared instance.
     */
    public static synchronized CommonDialogUtil getInstance() {
        if (instance == null) {
            instance = new CommonDialogUtil();
        }
        return instance;
    }

    /**
     * 无标题、铺满宽度的弹框
     */
    static Dialog createDialog(Context context, int layoutId, int gravity) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.getWindow().setGravity(gravity);
        // Applied after the content is set: the width fills the screen and the height wraps the
        // layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 修改文件名：确定时回调非空的新名字
     */
    public void editFileName(Context context, String oldName, onChangeFileNameListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_edit_file_name, Gravity.CENTER);
        EditText etFileName = dialog.findViewById(R.id.et_file_name);
        if (oldName != null) {
            etFileName.setText(oldName);
            // Puts the cursor after the prefilled name, so for "Scan 1" typing continues after the
            // "1".
            etFileName.setSelection(etFileName.getText().length());
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimmed, so an input of only spaces counts as empty: the toast shows and the dialog
            // stays open; "  a " is reported as "a".
            String name = etFileName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.toast(context, context.getString(R.string.str_file_name_empty));
                return;
            }
            dialog.dismiss();
            listener.onChangeFileNameSuccess(name);
        });
        dialog.show();
    }

    /**
     * 选择新页面加在当前页之前或之后，回调插入的位置
     */
    public void addImagePosition(Context context, int currentPosition, int pageCount, onItemClickListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_add_image_position, Gravity.BOTTOM);
        ((TextView) dialog.findViewById(R.id.tv_add_position_title)).setText(context.getString(R.string.str_add_position_title, currentPosition + 1, pageCount));
        dialog.findViewById(R.id.tv_add_before).setOnClickListener(v -> {
            dialog.dismiss();
            // The callback receives an insertion index: "before" keeps the current index, "after"
            // uses the next one, so current page 2 gives 2 or 3.
            listener.onAddImagePosition(currentPosition);
        });
        dialog.findViewById(R.id.tv_add_after).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAddImagePosition(currentPosition + 1);
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 选择翻译的源语言和目标语言
     */
    public void onShowChooseLanguagePopup(Context context, String from, String to, boolean showAutoDetect, LanguageSelectorPopup.OnLanguageSelectorListener listener) {
        new XPopup.Builder(context).asCustom(new LanguageSelectorPopup(context, from, to, showAutoDetect, listener)).show();
    }
}
