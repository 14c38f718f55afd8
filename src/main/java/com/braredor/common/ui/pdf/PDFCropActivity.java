/*
 * Reads an image path from the intent's "bundle" extra (key "data") in initView and shows a
 * downsampled decode of it in the crop view in initData. The confirm tap grabs the bitmap and crop
 * rectangle on the UI thread. A background task then crops, resizes, strips the background and
 * writes the PNG. Back on the UI thread the loading dialog closes, the path is posted and the
 * screen finishes.
 */
package com.braredor.common.ui.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.scan.scanningking.view.CropImageView;
import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;

/**
 * Crops a signature out of a photo: the light paper becomes transparent and the ink stays. The PNG
 * goes into the signature folder and its path is posted as "pdfAddSingImageCropSuccess".
 */
public class PDFCropActivity extends BaseCommonActivity {

    CropImageView cropView;
    String imagePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(findViewById(R.id.toolbar), getString(R.string.str_sign_crop_title));
        cropView = findViewById(R.id.crop_view);
        // The page counter, retake and rotate controls in this layout are not used for a signature
        // crop, so they are hidden.
        findViewById(R.id.ll_page_num_layout).setVisibility(View.GONE);
        findViewById(R.id.tv_retake).setVisibility(View.GONE);
        findViewById(R.id.tv_rotate).setVisibility(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            imagePath = bundle.getString("data");
        }
    }

    @Override
    public void initData() {
        if (imagePath != null) {
            cropView.setImageBitmap(BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(imagePath));
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap and crop rectangle are read here on the UI thread and captured as
                // finals, so the background task works on the values from the moment of the tap.
                final Bitmap bitmap = cropView.getImageBitmap();
                if (bitmap == null) {
                    return;
                }
                final RectF frame = cropView.getCropRect();
                LoadingDialogUtil.showLoadingDialog(PDFCropActivity.this, "");
                MyExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap sign = removeBackground(BitmapUtil.createNewBitmap(CropImageView.crop(bitmap, frame), 800));
                        // The current time in milliseconds names the file, so successive crops do
                        // not overwrite one another in the signature folder.
                        final String path = FileCommonUtils.getSignPath() + System.currentTimeMillis() + ".png";
                        FileCommonUtils.saveBitmapToGallery(path, sign);
                        // The dialog, event and finish() run back on the UI thread only after the
                        // save call has returned, so listeners get the path after the write.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtil.closeLoadingDialog();
                                EvenBusUtil.instance().postEventMesage("pdfAddSingImageCropSuccess", path);
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Pixels clearly lighter than the picture's mean brightness are paper and become transparent.
     */
    private static Bitmap removeBackground(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] lum = new int[pixels.length];
        // The sum is a long so that 255 times a large pixel count cannot overflow.
        long sum = 0;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Weighted luminance on a 0..255 scale: the weights add to 1000, so white gives 255
            // and black gives 0.
            lum[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            sum += lum[i];
        }
        // The integer mean is taken first and then three quarters of it: a mean of 201 gives 603 /
        // 4 = 150, so a pixel of luminance 180 turns transparent while ink at 40 stays.
        long threshold = sum / pixels.length * 3 / 4;
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing in 0xFF000000 gives kept pixels full alpha, so partly transparent ink in the
            // source comes out opaque.
            pixels[i] = lum[i] > threshold ? Color.TRANSPARENT : pixels[i] | 0xFF000000;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
