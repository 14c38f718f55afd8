// Stand-in for the maker's pay/login library's share dialog (not published): QQ / 微信 (and 更多 unless
// show(false)) buttons hand the file or images set on it to Android's share sheet, aimed at that app when it
// is installed, else the plain chooser. A callback, when set, gets the button taps instead.
package com.jk.fufeicommon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FufeiCommonShareDialog extends Dialog {
    private static final String AUTHORITY = "com.braredor.scan.scanningking.fileprovider";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WX = "com.tencent.mm";

    public interface ShareButtonCallback {
        void clickQQ();

        void clickWx();
    }

    private final Context context;
    private final Button moreButton;
    private ShareButtonCallback callBack;
    private final ArrayList<String> paths = new ArrayList<>();

    public FufeiCommonShareDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        Button qq = button(root, "QQ");
        Button wx = button(root, "微信");
        moreButton = button(root, "更多");
        Button cancel = button(root, "取消");
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickQQ();
                } else {
                    clickQQ();
                }
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickWx();
                } else {
                    clickWx();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(null);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Button button(LinearLayout root, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        root.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** show(false) leaves out the 更多 (any app) button. */
    public void show(boolean showMore) {
        moreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
        super.show();
    }

    @Override
    public void show() {
        show(true);
    }

    public void setCallBack(ShareButtonCallback callBack) {
        this.callBack = callBack;
    }

    /** Sets a file to share. */
    public void setFilePath(String path) {
        paths.clear();
        paths.add(path);
    }

    public void setImagePath(String path) {
        paths.clear();
        paths.add(path);
    }

    /** Replaces the images to share, or adds to them when append is true. */
    public void setImagePaths(List<String> imagePaths, boolean append) {
        if (!append) {
            paths.clear();
        }
        paths.addAll(imagePaths);
    }

    public void clickQQ() {
        share(QQ);
    }

    public void clickWx() {
        share(WX);
    }

    private void share(String targetPackage) {
        if (paths.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        boolean allImages = true;
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(context, AUTHORITY, new File(path)));
            allImages &= path.matches("(?i).*\\.(jpg|jpeg|png|webp)$") || !new File(path).getName().contains(".");
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(allImages ? "image/*" : mimeType(paths.get(0)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent start = intent;
        if (targetPackage != null && isInstalled(targetPackage)) {
            intent.setPackage(targetPackage);
        } else {
            start = Intent.createChooser(intent, "分享到");
        }
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
        dismiss();
    }

    private static String mimeType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".zip")) {
            return "application/zip";
        } else if (name.endsWith(".txt")) {
            return "text/plain";
        } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
            return "application/msword";
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return "application/vnd.ms-excel";
        }
        return "*/*";
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
