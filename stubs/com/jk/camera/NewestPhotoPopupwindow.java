// Stand-in for the maker's camera library's NewestPhotoPopupwindow (not published): a square thumbnail of the
// newest picture in the shared Pictures/DCIM folders, shown just above the anchor; nothing when there is none
// (or the folders cannot be read). A tap hands that one picture to the listener.
package com.jk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class NewestPhotoPopupwindow extends PopupWindow {
    public interface NewestPhotoClickListener {
        void onClick(List<? extends GetImgUtils.ImgBean> imgPathList);
    }

    private final Activity activity;
    private final int size;
    private NewestPhotoClickListener listener;

    public NewestPhotoPopupwindow(Activity activity, int size) {
        super(size, size);
        this.activity = activity;
        this.size = size;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnNewestPhotoClickListener(NewestPhotoClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        List<File> images = GetImgUtils.listImages();
        if (images.isEmpty() || activity.isFinishing()) {
            return;
        }
        final File newest = images.get(0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(newest.getAbsolutePath(), options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        Bitmap thumb = BitmapFactory.decodeFile(newest.getAbsolutePath(), options);
        if (thumb == null) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setPadding(4, 4, 4, 4);
        imageView.setImageBitmap(thumb);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    GetImgUtils.ImgBean bean = new GetImgUtils.ImgBean();
                    bean.imgUrl = newest.getAbsolutePath();
                    listener.onClick(Collections.singletonList(bean));
                }
            }
        });
        setContentView(imageView);
        showAsDropDown(anchor, 0, -(anchor.getHeight() + size));
    }
}
