/*
 * Inflates a guide layout into itself. setFileType fills the title with the file type's name and
 * the tips with that type's camera tips, and the OK button forwards to the ClickListener.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.FileManageUtil;

/**
 * First-use guide over the camera for a file type: its name and how to shoot it. 我知道了 calls
 * onClickOK().
 */
public class CertificatesView extends FrameLayout {

    public interface ClickListener {
        void onClickOK();
    }

    private ClickListener listener;
    private final TextView tvTitle;
    private final TextView tvTips;

    public CertificatesView(Context context) {
        this(context, null);
    }

    public CertificatesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertificatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true adds the layout as children of this view, so the
        // findViewById calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.view_certificates, this, true);
        tvTitle = findViewById(R.id.certificates_title);
        tvTips = findViewById(R.id.certificates_tips);
        findViewById(R.id.certificates_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setClickListener is ignored.
                if (listener != null) {
                    listener.onClickOK();
                }
            }
        });
    }

    public void setFileType(Context context, int fileType) {
        // Can be called again for another type; it only replaces the two texts.
        tvTitle.setText(FileTypeManager.getFileNameType(fileType));
        tvTips.setText(FileManageUtil.setCameraTextTips(context, fileType));
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }
}
