/*
 * Shows a vertical list of the certificate type codes 302 to 308 through CertificatesEmptyAdapter,
 * which also receives fatherNode; this screen adds no listeners of its own.
 */
package com.braredor.common.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.adapter.CertificatesEmptyAdapter;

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
        setToolbarUp(toolbar, getString(R.string.str_choose_certificate_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        List<Integer> types = new ArrayList<>();
        // The inclusive bounds give seven codes in ascending order.
        for (int type = 302; type <= 308; type++) {
            types.add(type);
        }
        // The codes themselves are the adapter's data; the screen only fixes the range and passes
        // the item layout and fatherNode along.
        recyclerView.setAdapter(new CertificatesEmptyAdapter(R.layout.item_certificates_empty, types, fatherNode));
    }

    @Override
    public void initListener() {
    }
}
