/*
 * Shows child types 901 through 914 in a three-column grid, each labelled with its type name. On a
 * tap, if a CameraActivity is alive, the choice is posted to it as an EVENT_COUNT_TYPE_SELECT
 * event. Otherwise CameraActivity is started for file type 9 with that child type and a picture
 * limit of 1. The picker finishes in both cases.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.weight.Constant;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The count-type picker (child types 901..914). With the camera open it hands the choice back to
 * it; otherwise (the Tools tile) it opens the camera for that type.
 */
public class CountTypeActivity extends BaseCommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_count_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp((MyToolbar) findViewById(R.id.toolbar), getString(R.string.str_choose_count_type));
    }

    @Override
    public void initData() {
        List<Integer> types = new ArrayList<>();
        // 901..914 inclusive gives fourteen entries. At three per row that makes five rows, the
        // last holding two.
        for (int type = 901; type <= 914; type++) {
            types.add(type);
        }
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new CommonBaseRVAdapter<Integer>(R.layout.item_count_type, types) {
            @Override
            protected void convertData(BaseViewHolder helper, final Integer type) {
                helper.setText(R.id.tv_title, FileTypeManager.getFileNameType(type));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelected(type);
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
    }

    private void onSelected(int type) {
        // The branch is chosen at tap time by whether a CameraActivity instance exists, not by how
        // this screen was started.
        if (AppManager.getAppManager().getActivity(CameraActivity.class) != null) {
            // The event carries the type's display name and the child type to the open camera.
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_COUNT_TYPE_SELECT, new ToolBean(false, FileTypeManager.getFileNameType(type), 0, type));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("file_Type", 9);
            bundle.putInt("fileType_child", type);
            bundle.putInt("maxSelectPictureNum", 1);
            StartActivityUtil.startActivity(this, CameraActivity.class, bundle, fatherNode);
        }
        // Finishing in both branches drops the picker from the back stack, so Back from the camera
        // does not return here.
        finish();
    }
}
