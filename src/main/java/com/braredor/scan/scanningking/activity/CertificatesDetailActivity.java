/*
 * Detail screen for a certificate document. DocDetailBaseActivity calls showResult, which builds
 * the certificate sheets as bitmaps on a worker thread. It then fills a vertical container with
 * one ImageView per bitmap on the UI thread. The toolbar's menu text exports the document through
 * the base class's VIP-gated exportDocument.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.R;
import com.jk.camera.MyExecutor;

import java.util.List;

/**
 * 证件 (type 3): the certificate's composed page(s), with export.
 */
public class CertificatesDetailActivity extends DocDetailBaseActivity {

    private MyToolbar toolbar;
    private LinearLayout llContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificates_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        llContainer = findViewById(R.id.ll_container);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(3));
        toolbar.setMenuText(getString(R.string.str_extract_input));
        toolbar.setMenuTextColor(R.color.colorAccent);
    }

    @Override
    protected void showResult() {
        // initView showed the type name. The model exists only once the base class has read it, so
        // the document name replaces that title here.
        toolbar.setTitle(generalTableModel.getFileName());
        LoadingDialogUtil.showLoadingDialog(mContext, getString(R.string.str_loading));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> sheets = FileCommonUtils.getCertificateImage(generalTableModel);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        // The dialog is closed before this check, so it is never left showing.
                        // Only the view update is skipped for a finishing screen.
                        if (isFinishing()) {
                            return;
                        }
                        // The base class can call showResult again after a save. Clearing first
                        // keeps images from stacking up twice.
                        llContainer.removeAllViews();
                        for (Bitmap sheet : sheets) {
                            ImageView imageView = newImageView(llContainer);
                            imageView.setImageBitmap(sheet);
                            llContainer.addView(imageView);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void menuItemClick(View view) {
        // The base handling runs first, then export. exportDocument itself returns early when no
        // model was loaded.
        super.menuItemClick(view);
        exportDocument();
    }

    @Override
    public void initListener() {
    }
}
