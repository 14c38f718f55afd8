// Stand-in for the maker's pay/login library's agreement dialog (not published): the user agreement and
// privacy text with 同意 (agree → yes()) and 退出 (exit → exit()); it cannot be dismissed otherwise.
package com.jk.fufeicommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class FufeiCommonXYDialog extends Dialog {
    private static final String TEXT = "欢迎使用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读《用户协议》和《隐私政策》。"
            + "为向您提供拍照扫描、文字识别等服务，我们需要使用相机和存储权限；拍摄和选择的图片仅用于您发起的处理。"
            + "点击“同意”即表示您已阅读并同意上述协议。";

    public interface XYDialogCallback {
        void yes();

        void exit();
    }

    private XYDialogCallback callBack;

    public FufeiCommonXYDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("用户协议与隐私政策");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        ScrollView scroll = new ScrollView(context);
        TextView message = new TextView(context);
        message.setText(TEXT);
        message.setTextSize(14);
        message.setPadding(0, pad / 2, 0, pad / 2);
        scroll.addView(message);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        Button exit = new Button(context);
        exit.setText("退出");
        Button agree = new Button(context);
        agree.setText("同意");
        buttons.addView(exit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.yes();
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.exit();
                }
            }
        });
    }

    public FufeiCommonXYDialog setCallBack(XYDialogCallback callBack) {
        this.callBack = callBack;
        return this;
    }
}
