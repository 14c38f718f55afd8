/*
 * Shows one identified picture: its image, a toolbar title from the document's child type, and the
 * stored answer spread over a name, a score line and up to five description lines. The bottom
 * panel is inflated into flArticleBottom in initView, and showResult fills it. showResult reads
 * only the first page from getPages(). The answer is parsed as json only when it looks like an
 * object; otherwise the whole text is shown as the name. Each optional part that is null or empty
 * has its view hidden.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.databinding.CommonArticleBottomBinding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 拍照识物 (type 11): the identify answer {"name","score","description"} that PhotoArticleActivity
 * stored as json in the page's ExtensionFieldBean details (plain text in txtString also shows).
 */
public class PhotoArticleDetailActivity extends DocDetailBaseActivity {

    private MyToolbar toolbar;
    private ImageView ivImage;
    private FrameLayout flArticleBottom;

    private CommonArticleBottomBinding bottomBinding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_article_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        ivImage = findViewById(R.id.iv_image);
        flArticleBottom = findViewById(R.id.fl_article_bottom);
        isImmersionBarEnabled = false;
        // Type 11's name is the starting title, and showResult replaces it with the child type's
        // name when that name is not empty.
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(11));
        // Passing true attaches the inflated panel to flArticleBottom at once, so bottomBinding's
        // views are on screen without an addView.
        bottomBinding = CommonArticleBottomBinding.inflate(getLayoutInflater(), flArticleBottom, true);
    }

    @Override
    protected void showResult() {
        showImage(ivImage, FileCommonUtils.getShowImagePath(getPages().get(0)));
        String kind = FileTypeManager.getFileNameType(generalTableModel.getFileChildType());
        if (!TextUtils.isEmpty(kind)) {
            toolbar.setTitle(kind);
        }
        ExtensionFieldBean bean = getPages().get(0).getExtensionFieldBean();
        // details wins when it is not empty; otherwise txtString is used, and it may be plain text
        // or null.
        String answer = !TextUtils.isEmpty(bean.getDetails()) ? bean.getDetails() : bean.getTxtString();
        String name = answer;
        String score = null;
        String description = null;
        // Only text that starts with '{' after trimming is parsed; any other text stays as the
        // name, with no score or description. A key that is absent leaves its part null, and a
        // null or empty name shows str_article_empty.
        if (answer != null && answer.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
            name = json.has("name") ? json.get("name").getAsString() : null;
            score = json.has("score") ? json.get("score").getAsString() : null;
            description = json.has("description") ? json.get("description").getAsString() : null;
        }
        bottomBinding.tvTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.str_article_empty) : name);
        // A null score hides tvTips instead of formatting str_article_score with nothing.
        setText(bottomBinding.tvTips, score == null ? null : getString(R.string.str_article_score, score));
        TextView[] lines = {bottomBinding.tvDescOne, bottomBinding.tvDescTwo, bottomBinding.tvDescThree, bottomBinding.tvDescFour, bottomBinding.tvDescFive};
        // The limit of five means later newlines stay inside the fifth part. For example, "a\nb"
        // fills tvDescOne and tvDescTwo and hides the other three. An empty description still
        // splits into one empty part, so the block stays visible with every line hidden.
        String[] parts = description == null ? new String[0] : description.split("\n", lines.length);
        for (int i = 0; i < lines.length; i++) {
            setText(lines[i], i < parts.length ? parts[i] : null);
        }
        // The description block is hidden only when no description was found.
        bottomBinding.llBottomDecsLayout.setVisibility(parts.length > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the view when its text is null or empty, so missing parts take no room.
     */
    private static void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
    }
}
