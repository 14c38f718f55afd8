/*
 * Reads text from each cropped page with the OCR service, translates it between the fromLanguage
 * and toLanguage labels, and stores both texts as files in the page folder. The file paths and
 * language labels are kept on the page's ExtensionFieldBean. showResult restores the labels and
 * the texts from the first page into two editable fields. Changing languages re-translates the
 * source field on a background executor without writing any files; the texts are written only when
 * Save runs writeTexts on the edited fields. The two language fields are shared by recognition,
 * display and the language popup, so whichever set them last decides the next translation.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braredor.common.dialog.LanguageSelectorPopup;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.google.gson.JsonElement;
import com.jk.camera.MyExecutor;

import java.io.IOException;
import java.util.List;

/**
 * 拍照翻译 (type 6): OCR of the page, then the translate endpoint. The page folder holds
 * "source.txt" and "translation.txt" (paths in originalStr / targetStr, language labels in
 * originalLanguage / targetLanguage).
 */
public class PhotoTranslateActivity extends DocDetailBaseActivity {

    private MyToolbar toolbar;
    private TextView tvSourceLabel;
    private EditText etSource;
    private TextView tvTargetLabel;
    private EditText etTarget;
    private TextView tvLanguage;
    private TextView tvCopy;
    private TextView tvSave;

    /**
     * These hold display labels, not codes; DateUtil.getLanguage maps them to what the translate
     * call takes. showResult replaces both with a loaded page's stored labels.
     */
    private String fromLanguage = "自动检测";
    private String toLanguage = "中文";

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_translate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        tvSourceLabel = findViewById(R.id.tv_source_label);
        etSource = findViewById(R.id.et_source);
        tvTargetLabel = findViewById(R.id.tv_target_label);
        etTarget = findViewById(R.id.et_target);
        tvLanguage = findViewById(R.id.tv_language);
        tvCopy = findViewById(R.id.tv_copy);
        tvSave = findViewById(R.id.tv_save);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(6));
        // Called before any page loads, so the labels first show the default pair.
        setLanguageLabels();
    }

    @Override
    protected boolean hasServerStep() {
        return true;
    }

    @Override
    protected void recognize(List<FileItemTableModel> pages) throws IOException {
        for (FileItemTableModel page : pages) {
            StringBuilder text = new StringBuilder();
            // Each words_result entry adds its words string as one line. For example, lines "ab"
            // and "cd" give "ab", a newline and "cd" after trimming.
            for (JsonElement words : okHttpApi.postData("api/ocr/b/accurate", cropFile(page), null, "0").getAsJsonArray("words_result")) {
                text.append(words.getAsJsonObject().get("words").getAsString()).append('\n');
            }
            String source = text.toString().trim();
            // A page with no recognized text fails the whole run with this IOException instead of
            // storing empty files.
            if (source.isEmpty()) {
                throw new IOException("no text on the page");
            }
            // Translation runs per page with the current language pair, and each page gets its own
            // two files.
            writeTexts(page, source, translate(source));
        }
    }

    private String translate(String text) throws IOException {
        return okHttpApi.translate(text, DateUtil.getLanguage(fromLanguage), DateUtil.getLanguage(toLanguage));
    }

    private void writeTexts(FileItemTableModel page, String source, String translation) {
        // Both files sit in the page's own folder under fixed names, so writing again overwrites
        // them.
        String folder = FileCommonUtils.getAbsolutePath(page);
        ExtensionFieldBean bean = page.getExtensionFieldBean();
        bean.setOriginalStr(folder + "source.txt");
        bean.setTargetStr(folder + "translation.txt");
        // The labels are stored next to the texts so that reopening the document restores the pair
        // that produced them.
        bean.setOriginalLanguage(fromLanguage);
        bean.setTargetLanguage(toLanguage);
        FileCommonUtils.saveDataToFile(bean.getOriginalStr(), source);
        FileCommonUtils.saveDataToFile(bean.getTargetStr(), translation);
    }

    @Override
    protected void showResult() {
        ExtensionFieldBean bean = getPages().get(0).getExtensionFieldBean();
        // An empty stored label keeps the current one, so a page saved without labels shows the
        // defaults.
        if (!TextUtils.isEmpty(bean.getOriginalLanguage())) {
            fromLanguage = bean.getOriginalLanguage();
        }
        if (!TextUtils.isEmpty(bean.getTargetLanguage())) {
            toLanguage = bean.getTargetLanguage();
        }
        setLanguageLabels();
        // A null path gives an empty field rather than an attempt to read a file.
        etSource.setText(bean.getOriginalStr() == null ? "" : FileCommonUtils.reader(bean.getOriginalStr()));
        etTarget.setText(bean.getTargetStr() == null ? "" : FileCommonUtils.reader(bean.getTargetStr()));
    }

    private void setLanguageLabels() {
        tvSourceLabel.setText(getString(R.string.str_source_text, fromLanguage));
        tvTargetLabel.setText(getString(R.string.str_translated_text, toLanguage));
    }

    @Override
    public void initListener() {
        tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogUtil.getInstance().onShowChooseLanguagePopup(mContext, fromLanguage, toLanguage, true, new LanguageSelectorPopup.OnLanguageSelectorListener() {
                    @Override
                    public void onConfirm(String originalLanguage, String targetLanguage) {
                        fromLanguage = originalLanguage;
                        toLanguage = targetLanguage;
                        setLanguageLabels();
                        // Re-translates the source as currently edited, which may differ from the
                        // saved source.txt.
                        retranslate(etSource.getText().toString().trim());
                    }
                });
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied when the translation field is empty.
                if (!TextUtils.isEmpty(etTarget.getText())) {
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText(null, etTarget.getText().toString()));
                    ToastUtil.toast(getString(R.string.str_copied));
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalTableModel == null) {
                    return;
                }
                // Writes the edited texts, which may differ from the recognition output, under the
                // current labels before the document is saved.
                writeTexts(getPages().get(0), etSource.getText().toString(), etTarget.getText().toString());
                new SaveFileCommonUtils(mContext, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
                    @Override
                    public void onSaveFileSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.toast(getString(R.string.str_save_success));
                        }
                    }
                });
            }
        });
    }

    private void retranslate(final String source) {
        // An empty source field skips the network call, so no loading dialog is opened.
        if (source.isEmpty()) {
            return;
        }
        LoadingDialogUtil.showLoadingDialog(mContext, getString(R.string.str_recognize_loading));
        // The translate call blocks, so it runs off the main thread and hands its result back
        // through runOnUiThread.
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = translate(source);
                } catch (Exception e) {
                    result = null;
                }
                final String translation = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes on both outcomes. A new translation only fills the
                        // field and is not written to a file until Save runs.
                        LoadingDialogUtil.closeLoadingDialog();
                        if (translation == null) {
                            ToastUtil.toast(getString(R.string.str_recognize_fail));
                        } else {
                            etTarget.setText(translation);
                        }
                    }
                });
            }
        });
    }
}
