/*
 * Shows the saved result of an area measurement, using the first item of a GeneralTableModel taken
 * from the intent bundle. It builds the paths of the drawn result image and the original image,
 * and displays the formatted area. Two tab-like TextViews switch between the images through
 * setImageIsShow, which loads the chosen path with Glide and highlights the chosen tab. The area
 * text can be copied to the clipboard, and the whole model can be exported after the VipManager
 * check passes. The back key first closes an open share popup.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.util.List;

/**
 * 面积计算(详情)
 */
public class PhotoAreaDetailActivity extends BaseCommonActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.img)
    ImageView ivImage;
    @BindView(R.id.unit)
    TextView tvUnit;
    @BindView(R.id.tv_area_result_image)
    TextView tvAreaResultImage;
    @BindView(R.id.tv_area_old_image)
    TextView tvAreaOldImage;
    @BindView(R.id.tv_area_copy)
    TextView tvAreaCopy;
    @BindView(R.id.tv_area_share)
    TextView tvAreaShare;
    String cropPath;
    String original; //原图
    /**
     * True shows the drawn result at cropPath, false the original; the two tab TextViews flip it.
     */
    boolean isShow = true; //是否展示结果图
    FileItemTableModel fileItemTableModel;
    ExtensionFieldBean extensionFieldBean;
    List<FileItemTableModel> fileItemTableModelList;
    private GeneralTableModel generalTableModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_area_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle, generalTableModel stays null and initData shows nothing.
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        setToolbarUp(toolbar, getResources().getString(R.string.str_area_title));
    }

    @Override
    public void initData() {
        // Only the first item is used; a null model, a null or empty list, or a null first item
        // leaves the page blank.
        if (null != generalTableModel && null != generalTableModel.getFileItemTableModelList() && generalTableModel.getFileItemTableModelList().size() > 0) {
            fileItemTableModelList = generalTableModel.getFileItemTableModelList();
            fileItemTableModel = fileItemTableModelList.get(0);
            if (fileItemTableModel == null) {
                return;
            }
            // getFileName(0) is the same name PhotoAreaActivity.onSaveImage writes the drawn
            // bitmap to. getFileName(-1) is the name used for the copy saved when that page loaded
            // the picture.
            cropPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
            original = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(-1);
            setImageIsShow(isShow);
            extensionFieldBean = fileItemTableModel.getExtensionFieldBean();
            // The area string stored by PhotoAreaActivity.goResult is inserted into the
            // str_area_result_text format; with no area, tvUnit keeps its layout text.
            if (extensionFieldBean != null && !TextUtils.isEmpty(extensionFieldBean.getArea())) {
                String area = String.format(getResources().getString(R.string.str_area_result_text), extensionFieldBean.getArea());
                tvUnit.setText(area);
            }
        }
    }

    @Override
    public void initListener() {
        tvAreaResultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = true;
                setImageIsShow(isShow);
            }
        });

        tvAreaOldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = false;
                setImageIsShow(isShow);
            }
        });

        tvAreaCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the formatted text shown in tvUnit, not the bare area value, and only
                // when that text is non-empty.
                if (!TextUtils.isEmpty(tvUnit.getText().toString())) {
                    ClipboardManager manager = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将要复制的内容传入ClipData，参数一为描述，参数二为要复制的内容
                    ClipData clipData = ClipData.newPlainText(null, tvUnit.getText().toString());
                    // 将ClipData内容放到系统剪贴板里
                    manager.setPrimaryClip(clipData);
                    ToastUtil.toast("已复制到粘贴板");
                }
            }
        });
        tvAreaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exportFile runs only from onVip, so the export depends on VipManager's check;
                // the full GeneralTableModel is exported, not just the shown image.
                VipManager.INSTANCE.setVipOperation(PhotoAreaDetailActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        FileTypeSharePopupUtils.getInstance().exportFile(PhotoAreaDetailActivity.this, generalTableModel);
                    }
                });
            }
        });
    }

    private void setImageIsShow(boolean isShow) {
        if (isShow) {
            // Glide loads asynchronously, and a null resource leaves the current image in place.
            // The selected tab gets the rounded white drawable and the other tab a transparent
            // background.
            Glide.with(mContext).asBitmap().load(cropPath).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource == null) {
                        return;
                    }
                    ivImage.setImageBitmap(resource);
                }
            });
            tvAreaOldImage.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvAreaResultImage.setBackground(getResources().getDrawable(R.drawable.drawable_radius_white_5));
        } else {
            Glide.with(mContext).asBitmap().load(original).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource == null) {
                        return;
                    }
                    ivImage.setImageBitmap(resource);
                }
            });
            tvAreaResultImage.setBackgroundColor(getResources().getColor(R.color.transparent));
            tvAreaOldImage.setBackground(getResources().getDrawable(R.drawable.drawable_radius_white_5));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press first lets the share popup close; if dismissDialog() reports that it
        // closed one, the key is consumed and the activity never handles it.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
