/*
 * Shows a recognised text and translates it on a background thread, then lets the user copy the
 * translation or save it as a text file tied to one page. The launching screen's bundle supplies
 * the document, the text, both language names and the page position. initData starts the request
 * only when the document arrived. Both buttons do nothing until a non-empty translation is
 * present. Saving writes the file under the root folder, stores its path in the page's extension
 * data, updates the page's table row and closes the screen.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.weight.Constant;
import com.jk.camera.MyExecutor;

import java.io.File;

/**
 * 文字翻译: the recognised text and its translation from the server; copy, and save the translation
 * as a txt file whose path goes into the page's targetStr.
 */
public class TextTranslateActivity extends BaseCommonActivity {

    TextView tvTarget;
    ProgressBar progressBar;
    GeneralTableModel generalTableModel;
    String text;
    String fromLanguage;
    String toLanguage;
    /**
     * Index into the document's page list of the page that receives the saved file's path.
     */
    int position;
    /**
     * Null until the request ends, and null again after a failure; only the UI thread writes it,
     * so the button handlers read a settled value.
     */
    String translatedText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_translate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp((MyToolbar) findViewById(R.id.toolbar), getString(R.string.str_translate_title));
        tvTarget = findViewById(R.id.tv_target);
        progressBar = findViewById(R.id.progress_bar);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle the fields stay null, so initData returns early and translatedText
        // stays null, which keeps both buttons inert.
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        // Missing keys default to empty strings, so the labels and the request never get null
        // text.
        text = bundle.getString(Constant.FILE_TRANSLATED_TEXT, "");
        fromLanguage = bundle.getString(Constant.TRANSLATED_FROM_LANGUAGE, "");
        toLanguage = bundle.getString(Constant.TRANSLATED_TO_LANGUAGE, "");
        // A missing position falls back to the first page.
        position = bundle.getInt(Constant.SELECTED_PICTURE_POSITION, 0);
        ((TextView) findViewById(R.id.tv_language)).setText(fromLanguage + " → " + toLanguage);
        ((TextView) findViewById(R.id.tv_source)).setText(text);
    }

    @Override
    public void initData() {
        if (generalTableModel == null) {
            return;
        }
        // The loading text stays until the UI-thread callback replaces it with the result or
        // clears it.
        tvTarget.setText(getString(R.string.str_translate_loading));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // "自动检测" has no code: the server detects the language.
                    result = okHttpApi.translate(text, DateUtil.getLanguage(fromLanguage), DateUtil.getLanguage(toLanguage));
                } catch (Exception e) {
                    // Any failure, from the network or from parsing, becomes null and is reported
                    // below as a translation failure.
                    result = null;
                }
                // A final copy is needed so the UI-thread Runnable can read the result.
                final String dst = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is hidden on success and on failure alike.
                        progressBar.setVisibility(View.GONE);
                        translatedText = dst;
                        if (dst == null) {
                            tvTarget.setText("");
                            ToastUtil.toast(getString(R.string.str_translate_fail));
                        } else {
                            tvTarget.setText(dst);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(translatedText)) {
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, translatedText));
                ToastUtil.toast(getString(R.string.str_copied));
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(translatedText)) {
                    return;
                }
                // The page is looked up by position only at save time, and that same object is
                // then changed and written to the table.
                FileItemTableModel page = generalTableModel.getFileItemTableModelList().get(position);
                String folderName = new File(FileCommonUtils.getAbsolutePath(page)).getName();
                // The file name is the page folder's last path element plus "_translate.txt",
                // appended directly to getRootFilePath(); a folder named page1 gives
                // page1_translate.txt, so saving again for the same page writes to the same path.
                String path = FileCommonUtils.getRootFilePath() + folderName + "_translate.txt";
                FileCommonUtils.saveDataToFile(path, translatedText);
                // The path is stored on the page and the page row is persisted, so the link to the
                // text file is kept after this screen closes.
                page.getExtensionFieldBean().setTargetStr(path);
                FileOperationController.getInstance().updateFileModelTable(page);
                ToastUtil.toast(getString(R.string.str_save_success));
                finish();
            }
        });
    }
}
