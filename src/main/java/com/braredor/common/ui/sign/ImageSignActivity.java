/*
 * initView reads the page model (key "data") and the signature file path (key "file_path") from
 * the "bundle" extra. initData decodes both and, once the frame is laid out, works out imageRect
 * and centres the signature on the picture. Dragging moves the signature view, the slider resizes
 * it as a percentage of the picture's width, and confirm turns its on-screen box into fractions of
 * imageRect. A background task scales those fractions to each page file's own pixel size before
 * drawing, then the UI thread closes the dialog, posts the event and finishes.
 */
package com.braredor.common.ui.sign;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;

import java.io.File;

/**
 * Places a signature on a page: drag to move, the slider sets its width. Confirm draws it into every
 * image file of the page folder at that place and size and posts "imgAddSignSuccess" with the page.
 */
public class ImageSignActivity extends BaseCommonActivity {

    FrameLayout flSignLayout;
    ImageView ivPage;
    ImageView ivSign;
    SeekBar sbSize;
    FileItemTableModel fileItemTableModel;
    String signPath;
    Bitmap pageBitmap;
    Bitmap signBitmap;
    /**
     * Where the page picture is drawn inside flSignLayout (fitCenter).
     */
    final RectF imageRect = new RectF();
    /**
     * The offset from the finger to the signature view's top-left corner, taken on touch-down in
     * screen coordinates.
     */
    float downX, downY;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(findViewById(R.id.toolbar), getString(R.string.str_add_sign_title));
        flSignLayout = findViewById(R.id.fl_sign_layout);
        ivPage = findViewById(R.id.iv_page);
        ivSign = findViewById(R.id.iv_sign);
        sbSize = findViewById(R.id.sb_size);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        fileItemTableModel = (FileItemTableModel) bundle.getSerializable("data");
        signPath = bundle.getString("file_path");
    }

    @Override
    public void initData() {
        // Without either extra nothing is decoded and imageRect stays empty, which keeps the
        // slider and confirm handlers inert.
        if (fileItemTableModel == null || signPath == null) {
            return;
        }
        pageBitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(FileCommonUtils.getShowImagePath(fileItemTableModel));
        signBitmap = BitmapFactory.decodeFile(signPath);
        ivPage.setImageBitmap(pageBitmap);
        ivSign.setImageBitmap(signBitmap);
        // Posted so it runs after the frame has been laid out; before that, getWidth() and
        // getHeight() are still zero.
        flSignLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pageBitmap == null || signBitmap == null) {
                    return;
                }
                // The smaller ratio fits the whole picture: a 1080x1500 frame and a 2000x3000 page
                // give 0.54 and 0.5, so scale 0.5, a 1000x1500 picture, and imageRect from 40,0 to
                // 1040,1500.
                float scale = Math.min((float) flSignLayout.getWidth() / pageBitmap.getWidth(), (float) flSignLayout.getHeight() / pageBitmap.getHeight());
                float w = pageBitmap.getWidth() * scale, h = pageBitmap.getHeight() * scale;
                imageRect.set((flSignLayout.getWidth() - w) / 2, (flSignLayout.getHeight() - h) / 2, (flSignLayout.getWidth() + w) / 2, (flSignLayout.getHeight() + h) / 2);
                setSignSize(sbSize.getProgress());
                // The layout params just set hold the new size, while getWidth() reports the old
                // one until the next layout, so centring uses the params.
                ivSign.setX(imageRect.centerX() - ivSign.getLayoutParams().width / 2f);
                ivSign.setY(imageRect.centerY() - ivSign.getLayoutParams().height / 2f);
            }
        });
    }

    private void setSignSize(int progress) {
        // Progress is a percentage of the picture's width with a 20-pixel floor: progress 30 on a
        // 1000-wide picture gives 300.
        int width = Math.max(20, (int) (imageRect.width() * progress / 100));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivSign.getLayoutParams();
        params.width = width;
        // Height follows the signature's aspect ratio with integer division: a 600x200 signature
        // at width 300 gets height 100.
        params.height = width * signBitmap.getHeight() / signBitmap.getWidth();
        ivSign.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        ivSign.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Raw coordinates are used because the view itself moves under the finger.
                    // Keeping the offset stops the view from jumping so that its corner meets the
                    // finger.
                    downX = event.getRawX() - v.getX();
                    downY = event.getRawY() - v.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setX(event.getRawX() - downX);
                    v.setY(event.getRawY() - downY);
                }
                // Returning true on ACTION_DOWN is what lets the later ACTION_MOVE events reach
                // this listener.
                return true;
            }
        });
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Until the posted layout step has run, imageRect is empty and the slider must not
                // resize.
                if (signBitmap != null && !imageRect.isEmpty()) {
                    setSignSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signBitmap == null || imageRect.isEmpty()) {
                    return;
                }
                // The signature's place as fractions of the page picture.
                final RectF place = new RectF((ivSign.getX() - imageRect.left) / imageRect.width(), (ivSign.getY() - imageRect.top) / imageRect.height(),
                        (ivSign.getX() + ivSign.getWidth() - imageRect.left) / imageRect.width(), (ivSign.getY() + ivSign.getHeight() - imageRect.top) / imageRect.height());
                LoadingDialogUtil.showLoadingDialog(ImageSignActivity.this, "");
                MyExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        signPageFiles(place);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtil.closeLoadingDialog();
                                EvenBusUtil.instance().postEventMesage("imgAddSignSuccess", fileItemTableModel);
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * PTimg and every filter file the page has, so each filter shows the signature.
     */
    private void signPageFiles(RectF place) {
        String folder = FileCommonUtils.getAbsolutePath(fileItemTableModel);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Indexes 0 through 5 give six candidate file names in the page folder, and any that is
        // not on disk is skipped.
        for (int i = 0; i <= 5; i++) {
            String path = folder + FileCommonUtils.getFileName(i);
            if (!new File(path).exists()) {
                continue;
            }
            // decodeFile returns an immutable bitmap and a Canvas needs a mutable one, hence the
            // ARGB_8888 copy.
            Bitmap bitmap = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // The fractions are scaled by this file's own size, so a place 0.3 across lands at 600
            // px in a 2000-wide file and at 300 px in a 1000-wide one. The null source rectangle
            // draws the whole signature, stretched to the box.
            new Canvas(bitmap).drawBitmap(signBitmap, null, new RectF(place.left * w, place.top * h, place.right * w, place.bottom * h), paint);
            // The result is written back to the same path it was read from.
            FileCommonUtils.saveBitmapToGallery(path, bitmap);
        }
    }
}
