/*
 * Lists saved certificate documents and, below them, placeholders for the missing types. initView
 * sets up two vertical RecyclerViews. initData creates their adapters with empty lists. onResume
 * reloads both lists every time the screen comes back, so a certificate added on another screen
 * appears on return. Saved cards open CertificatesDetailActivity with from_activity 1, so that
 * screen shows the stored document without running recognition. Share exports only after the VIP
 * check.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.CertificatesAdapter;
import com.braredor.scan.scanningking.adapter.CertificatesEmptyAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的证件 (Docs tab): the saved certificates grouped by type, then a card for each type
 * (302..308) that has none yet, which opens the camera for it.
 */
public class CertificatesQueryActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private TextView tvSavedTitle;
    private RecyclerView rvSaved;
    private TextView tvAddTitle;
    private RecyclerView rvEmpty;

    private CertificatesAdapter savedAdapter;
    private CertificatesEmptyAdapter emptyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificates_query;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        tvSavedTitle = findViewById(R.id.tv_saved_title);
        rvSaved = findViewById(R.id.rv_saved);
        tvAddTitle = findViewById(R.id.tv_add_title);
        rvEmpty = findViewById(R.id.rv_empty);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_certificates_title));
        rvSaved.setLayoutManager(new LinearLayoutManager(this));
        rvEmpty.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The anonymous subclass adds row binding after the base adapter's own convert. item is
        // final so that the click listeners act on this row's model.
        savedAdapter = new CertificatesAdapter(R.layout.item_certificates, new ArrayList<GeneralTableModel>()) {
            @Override
            protected void convert(BaseViewHolder helper, final GeneralTableModel item) {
                super.convert(helper, item);
                Glide.with(CertificatesQueryActivity.this).load(item.getCoverPic()).into((ImageView) helper.getView(R.id.iv_img_bg));
                // Label format: the child type's name, two spaces, then the document name.
                helper.setText(R.id.tv_type_name, FileTypeManager.getFileNameType(item.getFileChildType()) + "  " + item.getFileName());
                // The card icon and the selection checkbox are hidden on this screen.
                helper.getView(R.id.ic_card).setVisibility(View.GONE);
                helper.getView(R.id.checkbox).setVisibility(View.GONE);
                // One listener is shared by the whole row and the detail button, so both open the
                // same screen.
                View.OnClickListener open = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The key names match what DocDetailBaseActivity.initData reads. The whole
                        // model, pages included, travels as a Serializable.
                        bundle.putSerializable("filePictureList", item);
                        bundle.putInt("from_activity", 1);
                        StartActivityUtil.startActivity(CertificatesQueryActivity.this, CertificatesDetailActivity.class, bundle, fatherNode);
                    }
                };
                helper.itemView.setOnClickListener(open);
                helper.getView(R.id.tv_detail).setOnClickListener(open);
                helper.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Export runs only inside the onVip callback.
                        VipManager.INSTANCE.setVipOperation(CertificatesQueryActivity.this, fatherNode, new VipManager.VipCallBack() {
                            @Override
                            public void onVip() {
                                FileTypeSharePopupUtils.getInstance().exportFile(CertificatesQueryActivity.this, item);
                            }
                        });
                    }
                });
            }
        };
        rvSaved.setAdapter(savedAdapter);
        // Starts empty. onResume fills it with the missing child types.
        emptyAdapter = new CertificatesEmptyAdapter(R.layout.item_certificates_empty, new ArrayList<Integer>(), fatherNode);
        rvEmpty.setAdapter(emptyAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the UI thread on every resume, so changes made on other screens show up when
        // this one returns.
        List<GeneralTableModel> saved = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "==");
        // Sorts by child type so that certificates of one type sit together. Collections.sort is
        // stable, so documents of the same type keep the query's order.
        Collections.sort(saved, new Comparator<GeneralTableModel>() {
            @Override
            public int compare(GeneralTableModel a, GeneralTableModel b) {
                return Integer.compare(a.getFileChildType(), b.getFileChildType());
            }
        });
        List<Integer> empty = new ArrayList<>();
        // Each of the seven types 302..308 without a saved document gets a placeholder. For
        // example, saved types {302, 305, 305} leave 303, 304, 306, 307 and 308. Saved types
        // outside this range add no placeholder but still show in the saved list.
        for (int type = 302; type <= 308; type++) {
            boolean has = false;
            for (GeneralTableModel model : saved) {
                // |= keeps scanning after a match. Each type costs one pass over the saved list,
                // seven passes in total.
                has |= model.getFileChildType() == type;
            }
            if (!has) {
                empty.add(type);
            }
        }
        savedAdapter.setNewData(saved);
        emptyAdapter.setNewData(empty);
        // Each heading hides when its own list is empty. With all seven types saved, only the
        // saved heading shows.
        tvSavedTitle.setVisibility(saved.isEmpty() ? View.GONE : View.VISIBLE);
        tvAddTitle.setVisibility(empty.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
