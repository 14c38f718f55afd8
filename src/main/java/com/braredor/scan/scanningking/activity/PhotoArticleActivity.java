package com.braredor.scan.scanningking.activity;

import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.google.gson.JsonObject;

/**
 * 识别: the shot goes to the identify server (field "type" = the kind, e.g. "animalDetect"); the
 * answer {"name","score","description"} is stored as json in the page's ExtensionFieldBean details.
 */
public class PhotoArticleActivity extends PhotoCountActivity {

    @Override
    protected String getApiPath() {
        return "api/identify";
    }

    @Override
    protected int getLoadingText() {
        return R.string.str_article_loading;
    }

    @Override
    protected int getFailText() {
        return R.string.str_recognize_fail;
    }

    @Override
    protected Class<?> getDetailClass() {
        return PhotoArticleDetailActivity.class;
    }

    @Override
    protected void onAnswer(JsonObject data, FileItemTableModel page, String folderName) {
        page.getExtensionFieldBean().setDetails(data.toString());
    }
}
