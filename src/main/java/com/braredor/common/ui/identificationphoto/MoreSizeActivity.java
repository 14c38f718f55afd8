/*
 * Lists each size from R.array.id_photo_sizes as its name above a formatted size line, and on a
 * tap asks whether to take a photo or pick one. Taking opens CameraActivity with file_Type 14.
 * Picking opens SelectedPictureActivity for one picture under request 888, and its result goes to
 * PhotoCropActivity with file_Type 13. Both routes pass the tapped row as fileType_child, which is
 * kept in sizeIndex between the tap and the result.
 */
package com.braredor.common.ui.identificationphoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.weight.Constant;
import com.jk.imageSlected.SelectedPictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件照 (type 13): the ID-photo sizes of R.array.id_photo_sizes ("名称|宽mm|高mm|宽px|高px");
 * the chosen index goes on as fileType_child to the camera or, for a picked picture, to the crop.
 */
public class MoreSizeActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private ListView listView;

    /**
     * The row of the last tapped size; the dialog and onActivityResult read it later, so it must
     * be set before either runs.
     */
    private int sizeIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_size;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.list_view);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_id_photo_title));
    }

    @Override
    public void initData() {
        List<String> items = new ArrayList<>();
        for (String size : getResources().getStringArray(R.array.id_photo_sizes)) {
            // The bar is escaped because split takes a regex, and each entry needs at least five
            // fields or part[4] throws. For example, "A|1|2|3|4" shows "A" with 1, 2, 3 and 4
            // filled into str_id_photo_size.
            String[] part = size.split("\\|");
            items.add(part[0] + "\n" + getString(R.string.str_id_photo_size, part[1], part[2], part[3], part[4]));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved before the dialog opens, since the choice callback and the picker result
                // arrive after this method returns.
                sizeIndex = position;
                String[] choices = {getString(R.string.str_id_photo_take), getString(R.string.str_id_photo_pick)};
                new AlertDialog.Builder(MoreSizeActivity.this).setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the take-photo entry; any other index is the pick entry.
                        if (which == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("file_Type", 14);
                            bundle.putInt("fileType_child", sizeIndex);
                            bundle.putInt("maxSelectPictureNum", 1);
                            StartActivityUtil.startActivity(MoreSizeActivity.this, CameraActivity.class, bundle, fatherNode);
                        } else {
                            Intent intent = new Intent(MoreSizeActivity.this, SelectedPictureActivity.class);
                            intent.putExtra("maxSelectedCount", 1);
                            intent.putExtra("forceSelectedCount", 0);
                            startActivityForResult(intent, 888);
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or results without data, are ignored.
        if (requestCode != 888 || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        // A missing or empty list leaves the screen as it is.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        List<FileItemTableModel> pages = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            FileItemTableModel page = new FileItemTableModel();
            // Each picked file serves as both the original path and the result path of its page.
            page.setResultPath(paths.get(i));
            page.setOriginalPath(paths.get(i));
            // Adding the index keeps folder names distinct within one millisecond: at time T, two
            // pictures get T and T+1.
            page.setFolderName((System.currentTimeMillis() + i) + "");
            pages.add(page);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", (Serializable) pages);
        bundle.putInt("file_Type", 13);
        bundle.putInt("fileType_child", sizeIndex);
        StartActivityUtil.startActivity(this, PhotoCropActivity.class, bundle, fatherNode);
    }
}
