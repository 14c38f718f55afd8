package com.braredor.common.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.adapter.CertificatesEmptyAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a certificate type (302..308) and opens the camera for it (type 3).
 */
public class ChooseCertificateTypeActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_certificate_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.s2_choose_certificate_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        List<Integer> types = new ArrayList<>();
        for (int type = 302; type <= 308; type++) {
            types.add(type);
        }
        recyclerView.setAdapter(new CertificatesEmptyAdapter(R.layout.item_certificates_empty, types, fatherNode) {
            @Override
            protected void convert(BaseViewHolder helper, final Integer type) {
                super.convert(helper, type);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("file_Type", 3);
                        bundle.putInt("fileType_child", type);
                        bundle.putInt("maxSelectPictureNum", maxPictures(type));
                        StartActivityUtil.startActivity(ChooseCertificateTypeActivity.this, CameraActivity.class, bundle, fatherNode);
                    }
                });
            }
        });
    }

    /**
     * The camera's own per-type limits (CameraActivity.onClickItem).
     */
    private static int maxPictures(int type) {
        if (type == 304) {
            return 10;
        }
        return type == 301 || type == 307 || type == 308 || type == 309 ? 1 : 2;
    }

    @Override
    public void initListener() {
    }
}
