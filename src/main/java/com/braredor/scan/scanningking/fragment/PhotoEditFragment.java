/*
 * Displays one page of the photo-edit pager and keeps it in step with the activity.
 * setImgFilterView and updateData swap in a model and redraw. EVENT_PRELOAD_PICTURE redraws pages
 * within one place of the given position, and EVENT_IMAGE_SHADOW_PICTURE redraws pages showing the
 * shadow filter. Decoding and rotation run on MyExecutor and post back to the UI thread, with null
 * checks because the views may be unbound by then. isShadowRunning and isShadowFailed keep a page
 * from starting a second shadow request while one runs, or after a failure until a new model
 * arrives, and rotation waits while a request runs.
 */
package com.braredor.scan.scanningking.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.ImageShadowRequestUtil;
import com.braredor.scan.scanningking.weight.Constant;
import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the edit screen's pager. It shows the page's selected filter file (the crop PTimg
 * while that file does not exist). For the shadow filter (5) without its file it removes the
 * shadow through the server, with progressBar showing until done. The rotate button turns the
 * page's files a quarter clockwise and posts EVENT_ROTATE_PICTURE.
 */
public class PhotoEditFragment extends BaseCommonFragment {
    /**
     * Filter number of the shadow-removal file, and also the highest file number rotate turns.
     */
    private static final int SHADOW_FILTER = 5;

    @BindView(R.id.photo_edit_image)
    ImageView ivImage;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.photo_edit_rotate)
    TextView tvRotate;

    /**
     * A filter position to show instead of the page's own choice; -1 shows the page's choice.
     */
    public int defaultFilterPosition = -1;
    /**
     * This page's index in the pager, compared with the positions carried by events.
     */
    private int position;
    /**
     * The same object as the activity's list entry, so filter changes made there show here.
     */
    private FileItemTableModel fileItemTableModel;
    /**
     * True from the start of a shadow request until one of its callbacks; it blocks a second
     * request and rotation.
     */
    private boolean isShadowRunning;
    /**
     * Set by a failed request so later redraws show the fallback image without retrying; cleared
     * whenever a new model arrives.
     */
    private boolean isShadowFailed;

    public static PhotoEditFragment newInstance(int position, FileItemTableModel page, int pageCount, int fileType) {
        PhotoEditFragment fragment = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("data", page);
        bundle.putInt("page_count", pageCount);
        bundle.putInt("file_Type", fileType);
        fragment.setArguments(bundle);
        // Set directly as well as in the arguments, so the fragment shares the caller's object;
        // after recreation initView uses the deserialized copy, which need not be that same
        // object.
        fragment.fileItemTableModel = page;
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_photo_edit;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
            // A model passed in through newInstance takes priority over the one in the arguments.
            if (fileItemTableModel == null) {
                fileItemTableModel = (FileItemTableModel) bundle.getSerializable("data");
            }
        }
    }

    @Override
    protected void initData() {
        showImage();
    }

    @Override
    protected void initListener() {
        tvRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
    }

    /**
     * Shows the filter the page now has selected.
     */
    public void setImgFilterView(FileItemTableModel model) {
        fileItemTableModel = model;
        isShadowFailed = false;
        showImage();
    }

    /**
     * Takes a new model for this page (cropped or replaced) and shows filterPos, or the page's
     * own filter when filterPos is -1.
     */
    public void updateData(FileItemTableModel model, int filterPos) {
        fileItemTableModel = model;
        defaultFilterPosition = filterPos;
        isShadowFailed = false;
        showImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage message) {
        if (Constant.EVENT_PRELOAD_PICTURE.equals(message.getAction()) && message.getData() instanceof EventEditBean) {
            // Pages next to the selected one reload, so a filter set on all pages shows there.
            if (Math.abs(((EventEditBean) message.getData()).getPosition() - position) <= 1) {
                // Selecting position 3 redraws pages 2, 3 and 4.
                showImage();
            }
        } else if (Constant.EVENT_IMAGE_SHADOW_PICTURE.equalsIgnoreCase(message.getAction()) && filterPosition() == SHADOW_FILTER) {
            // Any shadow event makes each page now on filter 5 redraw, picking up its file if it
            // exists by now.
            showImage();
        }
    }

    private int filterPosition() {
        // A defaultFilterPosition of 2 shows filter 2 whatever the page stores; at -1 the page's
        // stored selection is used.
        return defaultFilterPosition >= 0 ? defaultFilterPosition : fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos();
    }

    private void showImage() {
        // Returns while the views are unbound or no page is set.
        if (ivImage == null || fileItemTableModel == null) {
            return;
        }
        String folder = FileCommonUtils.getAbsolutePath(fileItemTableModel);
        int filter = filterPosition();
        String path = folder + FileCommonUtils.getFileName(filter);
        // When the chosen filter's file is missing, the page's shown image is displayed instead.
        if (!new File(path).isFile()) {
            path = FileCommonUtils.getShowImagePath(fileItemTableModel);
            if (filter == SHADOW_FILTER) {
                // Only filter 5 is produced on demand here; for other missing filters the fallback
                // image just stays.
                removeShadow();
            }
        }
        final String imagePath = path;
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Decoding runs off the UI thread; a null bitmap leaves the previous image on
                // screen.
                final Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(imagePath);
                if (bitmap != null && ivImage != null) {
                    ivImage.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the view can be unbound between the decode and
                            // the posted Runnable.
                            if (ivImage != null) {
                                ivImage.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    private void removeShadow() {
        // No request starts while one is running, after a failure on this model, or without an
        // activity.
        if (isShadowRunning || isShadowFailed || mActivity == null) {
            return;
        }
        isShadowRunning = true;
        progressBar.setVisibility(View.VISIBLE);
        List<FileItemTableModel> pages = new ArrayList<>();
        pages.add(fileItemTableModel);
        // The callbacks below only reset state and hide the progress bar; the page is redrawn by a
        // later showImage call, such as one triggered by EVENT_IMAGE_SHADOW_PICTURE.
        new ImageShadowRequestUtil(mActivity, pages, false, new OnResultListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(Object data) {
                shadowDone(false);
            }

            @Override
            public void onFail() {
                shadowDone(true);
            }

            @Override
            public void onException() {
                shadowDone(true);
            }
        });
    }

    private void shadowDone(boolean failed) {
        isShadowRunning = false;
        isShadowFailed = failed;
        // progressBar may already be unbound when the callback arrives after the view is gone.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the original, the crop and every filter file of the page by 90 degrees clockwise, off
     * the UI thread, so cropping again keeps the turn.
     */
    private void rotate() {
        // Rotation waits while shadow removal runs, so the two never write the page's files at the
        // same time.
        if (fileItemTableModel == null || isShadowRunning) {
            return;
        }
        // The button stays disabled until the rotation finishes, so a second tap cannot start
        // another rotation while files are being rewritten.
        tvRotate.setEnabled(false);
        // The model is captured so a swap during the background work does not change which page is
        // turned or reported.
        final FileItemTableModel model = fileItemTableModel;
        final String folder = FileCommonUtils.getAbsolutePath(model);
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Seven file names, -1 through 5; names with no file are skipped, and each
                // existing file is decoded, turned 90 degrees and written back to the same path.
                for (int i = -1; i <= SHADOW_FILTER; i++) {
                    String path = folder + FileCommonUtils.getFileName(i);
                    Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
                    if (bitmap != null) {
                        FileCommonUtils.saveBitmapToGallery(path, BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, 90));
                    }
                }
                // Without an activity the files stay turned, but the button, the view and the
                // event are not updated.
                if (mActivity == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvRotate != null) {
                            tvRotate.setEnabled(true);
                        }
                        // The page is redrawn from the rewritten file, then the position and model
                        // are posted so listeners can follow the turn.
                        showImage();
                        EventEditBean bean = new EventEditBean();
                        bean.setPosition(position);
                        bean.setFileItemTableModel(model);
                        EvenBusUtil.instance().postEventMesage(Constant.EVENT_ROTATE_PICTURE, bean);
                    }
                });
            }
        });
    }
}
