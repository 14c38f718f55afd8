/*
 * Lists the display names of the child types 1101 to 1109 and, on a tap, opens CameraActivity with
 * file_Type 11, the tapped child type and a limit of one picture. The row position maps back to
 * the child type only because the names are added in the same ascending order as the codes.
 */
package com.braredor.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.activity.CameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks what to identify (child types 1101..1109) and opens the camera for type 11.
 */
public class ChooseImageClassifyTypeActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_image_classify_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.list_view);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_choose_classify_title));
    }

    @Override
    public void initData() {
        List<String> names = new ArrayList<>();
        // This adds nine names, one per code, in ascending order, so row 0 is 1101.
        for (int type = 1101; type <= 1109; type++) {
            names.add(FileTypeManager.getFileNameType(type));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("file_Type", 11);
                // Position 2, the third row, becomes 1103; changing the range in initData needs
                // the same change here.
                bundle.putInt("fileType_child", 1101 + position);
                // The camera is limited to a single picture.
                bundle.putInt("maxSelectPictureNum", 1);
                StartActivityUtil.startActivity(ChooseImageClassifyTypeActivity.this, CameraActivity.class, bundle, fatherNode);
            }
        });
    }
}
