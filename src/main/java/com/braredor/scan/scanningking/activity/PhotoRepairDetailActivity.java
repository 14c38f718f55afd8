/*
 * For each page, sends the cropped image to the repair service, writes the returned base64 image
 * as the page's filter-1 file and selects that filter. showResult then shows either that repaired
 * file or the crop for the first page, depending on showAfter, which the Before and After buttons
 * toggle. Save sends the repaired image to the album. afterPath falls back to the page's normal
 * display image when no repaired file exists, so a document that was never repaired still shows a
 * picture.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 老照片修复 (type 8): the repair endpoint's image is the page's filter-1 file ("after", and the
 * shown filter); the crop is "before".
 */
public class PhotoRepairDetailActivity extends DocDetailBaseActivity {

    private MyToolbar toolbar;
    private ImageView ivImage;
    private TextView tvBefore;
    private TextView tvAfter;
    private TextView tvSave;

    /**
     * Starts on the repaired view. Only the two toggle buttons change it, and each change redraws
     * through showResult.
     */
    private boolean showAfter = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_repair_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        ivImage = findViewById(R.id.iv_image);
        tvBefore = findViewById(R.id.tv_before);
        tvAfter = findViewById(R.id.tv_after);
        tvSave = findViewById(R.id.tv_save);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(8));
    }

    @Override
    protected boolean hasServerStep() {
        return true;
    }

    @Override
    protected void recognize(List<FileItemTableModel> pages) throws IOException {
        for (FileItemTableModel page : pages) {
            String image = okHttpApi.postData("api/repair", cropFile(page), null, null).get("image").getAsString();
            // The image is stored in the page's folder under the filter-1 file name, so it
            // replaces any earlier filter-1 output for that page.
            saveBase64(image, FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(1));
            page.getExtensionFieldBean().setFilterSelectedPos(1);
        }
    }

    private String afterPath() {
        FileItemTableModel page = getPages().get(0);
        String path = FileCommonUtils.getAbsolutePath(page) + FileCommonUtils.getFileName(1);
        // Uses the page's display image when the repaired file is absent, for example before
        // recognition has succeeded.
        return new File(path).isFile() ? path : FileCommonUtils.getShowImagePath(page);
    }

    @Override
    protected void showResult() {
        // Only the first page is shown; the before image is the file that cropFile returns for it.
        showImage(ivImage, showAfter ? afterPath() : cropFile(getPages().get(0)).getPath());
        tvAfter.setTextColor(getResources().getColor(showAfter ? R.color.colorAccent : R.color.color_333333));
        tvBefore.setTextColor(getResources().getColor(showAfter ? R.color.color_333333 : R.color.colorAccent));
    }

    @Override
    public void initListener() {
        tvBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stops clicks made before the document has loaded from reaching
                // getPages.
                if (generalTableModel != null) {
                    showAfter = false;
                    showResult();
                }
            }
        });
        tvAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalTableModel != null) {
                    showAfter = true;
                    showResult();
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (generalTableModel != null) {
                    // Saves the same image that afterPath would show, so when no repaired file
                    // exists the fallback image is saved.
                    saveToAlbum(Collections.singletonList(afterPath()));
                }
            }
        });
    }
}
