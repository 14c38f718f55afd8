/*
 * Runs the test-paper clean-up for the document held by DocDetailBaseActivity. recognize posts
 * each page's crop to the server, writes the returned base64 image under the page's filter-2 file
 * name and selects filter 2. showResult then lists the page images in llContainer. The toolbar
 * menu exports the document, and the save button copies each page's shown image to the album.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷去手写 (type 7): the test-paper endpoint's cleaned page is the page's filter-2 file, and
 * filter 2 becomes the page's shown filter.
 */
public class TestPaperActivity extends DocDetailBaseActivity {

    private MyToolbar toolbar;
    private LinearLayout llContainer;
    private TextView tvSave;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_paper;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        llContainer = findViewById(R.id.ll_container);
        tvSave = findViewById(R.id.tv_save);
        isImmersionBarEnabled = false;
        // The title is the name FileTypeManager gives type 7, the type this screen handles.
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(7));
        toolbar.setMenuText(getString(R.string.str_extract_input));
        toolbar.setMenuTextColor(R.color.colorAccent);
    }

    @Override
    protected boolean hasServerStep() {
        return true;
    }

    @Override
    protected void recognize(List<FileItemTableModel> pages) throws IOException {
        for (FileItemTableModel page : pages) {
            // One request per page, in list order; a failed request or a missing "image" field
            // ends the loop, and pages after it keep their earlier files and filter choice.
            String image = okHttpApi.postData("api/testpaper", cropFile(page), null, null).get("image").getAsString();
            // The cleaned page is written in the page's own folder under the filter-2 name, so the
            // page's other filter files are left as they were.
            saveBase64(image, FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(2));
            // The selection is set only after the file is written, so the page never points at
            // filter 2 before its file exists.
            page.getExtensionFieldBean().setFilterSelectedPos(2);
        }
    }

    @Override
    protected void showResult() {
        showPageImages(llContainer);
    }

    @Override
    public void menuItemClick(View view) {
        // The base menu handling runs first, then the whole document is exported.
        super.menuItemClick(view);
        exportDocument();
    }

    @Override
    public void initListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved until a document is loaded.
                if (generalTableModel == null) {
                    return;
                }
                List<String> paths = new ArrayList<>();
                for (FileItemTableModel page : getPages()) {
                    // Each page contributes the path of the image it currently shows, so after
                    // recognize the cleaned filter-2 files go to the album.
                    paths.add(FileCommonUtils.getShowImagePath(page));
                }
                saveToAlbum(paths);
            }
        });
    }
}
