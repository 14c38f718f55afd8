/*
 * Shows a bottom sheet of export formats for one document and passes the chosen result to the
 * system share sheet. exportFile collects the page image paths and page texts up front. Each
 * option's click handler then closes the sheet and either asks ShareFileUtils to build a file,
 * whose listener calls share, or shares existing files directly. The single dialog field is the
 * shared state: exportFile first closes any sheet still open, and dismissDialog always clears the
 * field.
 */
package com.braredor.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;

import com.braredor.common.R;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 导出分享弹框：按文档类型列出格式（PDF、Word、图片、长图，文字识别另有TXT，表格识别另有Excel），
 * 生成文件后交给系统的分享选择器。
 */
public class FileTypeSharePopupUtils {
    private static FileTypeSharePopupUtils instance;
    /**
     * The open export sheet, or null; at most one is kept at a time.
     */
    private Dialog dialog;

    public interface OnDealImageListener {
        void onFinish(String filePath);
    }

    public static synchronized FileTypeSharePopupUtils getInstance() {
        if (instance == null) {
            instance = new FileTypeSharePopupUtils();
        }
        return instance;
    }

    /**
     * 关闭正在显示的导出弹框，返回是否关闭了
     */
    public boolean dismissDialog() {
        // Reports true only when a sheet was really on screen, so a caller can tell whether
        // anything was closed; the field is cleared in both cases.
        boolean showing = dialog != null && dialog.isShowing();
        if (showing) {
            dialog.dismiss();
        }
        dialog = null;
        return showing;
    }

    public void exportFile(Context context, GeneralTableModel model) {
        dismissDialog();
        int fileType = model.getFileType();
        // A document without a name gets the current time in milliseconds as its file name.
        String name = TextUtils.isEmpty(model.getFileName()) ? String.valueOf(System.currentTimeMillis()) : model.getFileName();
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> texts = new ArrayList<>();
        for (FileItemTableModel item : model.getFileItemTableModelList()) {
            // Pages without an image path are skipped, so images can be shorter than the page
            // list. texts always gets one entry per page, with "" for an empty text field.
            String image = FileCommonUtils.getShowImagePath(item);
            if (!TextUtils.isEmpty(image)) {
                images.add(image);
            }
            String txt = item.getExtensionFieldBean().getTxtString();
            texts.add(TextUtils.isEmpty(txt) ? "" : FileCommonUtils.reader(txt));
        }
        List<FileItemTableModel> items = model.getFileItemTableModelList();
        // The Excel path is taken only from the first page's target string, and is null when the
        // document has no pages.
        String xls = items.isEmpty() ? null : items.get(0).getExtensionFieldBean().getTargetStr();

        dialog = CommonDialogUtil.createDialog(context, R.layout.dialog_file_type_share, Gravity.BOTTOM);
        // TXT appears only for fileType 2. Excel appears only for fileType 4 and only when xls
        // names an existing regular file, so its click handler is never reached with a missing
        // file.
        dialog.findViewById(R.id.tv_share_txt).setVisibility(fileType == 2 ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.tv_share_excel).setVisibility(fileType == 4 && xls != null && new File(xls).isFile() ? View.VISIBLE : View.GONE);
        // Word is built from text when fileType is 2 and from images otherwise, while PDF and long
        // image are always built from images.
        int textOrImage = fileType == 2 ? BaseConstant.SHARE_TXT_FILE : BaseConstant.SHARE_IMG;
        onClick(R.id.tv_share_pdf, () -> makeFile(context, BaseConstant.SHARE_IMG, BaseConstant.SHARE_PDF_FILE, images, texts, name, fileType));
        onClick(R.id.tv_share_word, () -> makeFile(context, textOrImage, BaseConstant.SHARE_WORD_FILE, images, texts, name, fileType));
        onClick(R.id.tv_share_long_image, () -> makeFile(context, BaseConstant.SHARE_IMG, BaseConstant.SHARE_IMG, images, texts, name, fileType));
        onClick(R.id.tv_share_txt, () -> makeFile(context, BaseConstant.SHARE_TXT_FILE, BaseConstant.SHARE_TXT_FILE, images, texts, name, fileType));
        // The Excel file is shared as it is, without going through ShareFileUtils.
        onClick(R.id.tv_share_excel, () -> share(context, xls));
        onClick(R.id.tv_share_image, () -> {
            // 超过9张打包成zip分享
            if (images.size() > 9) {
                // More than 9 images are zipped first, and the single zip path arrives through the
                // callback. With 1 to 9 images they are shared directly. With none, nothing
                // happens after the sheet closes.
                FileCommonUtils.dealImageToZip(context, name, images, filePath -> share(context, filePath));
            } else if (!images.isEmpty()) {
                share(context, images.toArray(new String[0]));
            }
        });
        // Cancel needs no action of its own, because onClick already dismisses the sheet.
        onClick(R.id.tv_cancel, () -> {
        });
        dialog.show();
    }

    /**
     * Every option dismisses first, so the action runs with the dialog field already null.
     */
    private void onClick(int id, Runnable action) {
        dialog.findViewById(id).setOnClickListener(v -> {
            dismissDialog();
            action.run();
        });
    }

    private void makeFile(Context context, int srcType, int outType, ArrayList<String> images, ArrayList<String> texts, String name, int fileType) {
        // The listener is set before setShareType starts the job, so the finished file path
        // reaches share.
        ShareFileUtils.getInstance().setShareFileListener(path -> share(context, path));
        ShareFileUtils.getInstance().setShareType(context, srcType, outType, images, texts, name, fileType);
    }

    /**
     * 通过FileProvider把文件交给系统分享选择器
     */
    private void share(Context context, String... paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // The authority is the package name plus ".fileprovider" and must match the
            // FileProvider declared by the app. A file outside its configured paths makes
            // getUriForFile throw.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        }
        // One file is sent with ACTION_SEND and a single stream extra; several use
        // ACTION_SEND_MULTIPLE with a Uri list.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // The MIME type comes from the first path only, so in a mixed list every file is announced
        // with the first file's type.
        intent.setType(mimeType(paths[0]));
        // Lets the receiving app read the content URIs without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.str_share_document));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static String mimeType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (name.endsWith(".txt")) {
            return "text/plain";
        } else if (name.endsWith(".xls")) {
            return "application/vnd.ms-excel";
        } else if (name.endsWith(".zip")) {
            return "application/zip";
        }
        return "image/*";
    }
}
