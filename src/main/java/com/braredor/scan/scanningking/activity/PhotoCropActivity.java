/*
 * Lets the user set a crop frame and a rotation for each passed page, then writes the results and
 * routes them on. Frames are kept as fractions from 0 to 1 of the shown picture in frames[], and
 * quarter turns in rotations[]; both are indexed like fileItemTableModelList. showPage decodes the
 * current page on a worker thread, and only the UI callback for the still-current position puts it
 * on screen. Confirm runs writePage off the UI thread, then goNext either posts the pages back by
 * event or opens the next screen by fileType. finish() asks for confirmation unless close() set
 * isFinish first.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.dialog.LoadGifNewDialog;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.AppManager;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.utils.SaveFileCommonUtils;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.view.CropImageView;
import com.braredor.scan.scanningking.weight.Constant;
import com.jk.camera.BitmapUtils;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 裁剪: one crop frame per page, rotate and re-shoot. Confirm writes each page's folder (yuantu,
 * PTimg and the filter files 1..4), then hands the pages back to the edit screen or on by file type.
 */
public class PhotoCropActivity extends BaseCommonActivity {

    MyToolbar toolbar;
    CropImageView cropView;
    LinearLayout llPageNumLayout;
    ImageView ivLeft;
    ImageView ivRight;
    TextView tvNum;

    List<FileItemTableModel> fileItemTableModelList;
    int fileType;
    int fileChildType;
    /**
     * Position sent by the caller, or -1 when absent; in crop mode it is the only page shown and
     * written, and goNext always passes it on.
     */
    int selectPosition;
    boolean addPictureState;
    boolean replaceState;
    boolean cropState;
    /**
     * Extra quarter turn per page in degrees (0, 90, 180 or 270), applied over the file on disk
     * until writePage writes it in.
     */
    int[] rotations;
    /**
     * Frame per page as fractions of the rotated picture; null before the page is first shown and
     * after a re-shoot.
     */
    RectF[] frames;
    /**
     * The page the user has asked to see, which may run ahead of shownPosition while a decode is
     * pending.
     */
    int currentPosition;
    /**
     * Page whose picture the crop view now holds; -1 while a decode is pending, so saveFrame and
     * rotate leave an empty or stale view alone.
     */
    int shownPosition = -1;
    /**
     * Type 13: the ID photo size in pixels; the frame keeps its aspect.
     */
    int idWidth;
    /**
     * Paired with idWidth; read only when fileType is 13.
     */
    int idHeight;
    /**
     * True only from opening the camera for a re-shoot until this screen resumes.
     */
    boolean retakePending;
    /**
     * Lets finish() close without the confirmation dialog; set only by close() and by a confirmed
     * dialog.
     */
    boolean isFinish;
    LoadGifNewDialog loadGifNewDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        cropView = findViewById(R.id.crop_view);
        llPageNumLayout = findViewById(R.id.ll_page_num_layout);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvNum = findViewById(R.id.tv_num);
        setToolbarUp(toolbar, getString(R.string.str_crop));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        fileItemTableModelList = (List<FileItemTableModel>) bundle.getSerializable("filePictureList");
        fileType = bundle.getInt("file_Type");
        // The one-shot camera (14) is the ID-photo camera: its shot is an ID photo (13).
        if (fileType == 14) {
            fileType = 13;
        }
        fileChildType = bundle.getInt("fileType_child");
        selectPosition = bundle.getInt(Constant.SELECTED_PICTURE_POSITION, -1);
        // goNext checks cropState and addPictureState before replaceState, so when more than one
        // is set the earlier one wins.
        addPictureState = bundle.getBoolean(Constant.ADD_PICTURE_STATE, false);
        replaceState = bundle.getBoolean(Constant.SELECTED_PICTURE_REPLACE_STATE, false);
        cropState = bundle.getBoolean(Constant.SELECTED_PICTURE_CROP_STATE, false);
        // Sized once from the incoming list; a re-shoot replaces an entry and never adds one, so
        // the sizes stay in step.
        rotations = new int[fileItemTableModelList.size()];
        frames = new RectF[fileItemTableModelList.size()];
        // Crop mode (from the edit screen) works on the one page at the given position.
        currentPosition = cropState ? selectPosition : 0;
        if (fileType == 13) {
            // The entry chosen by fileChildType is split on '|', and its fourth and fifth fields
            // are read as the width and height in pixels.
            String[] size = getResources().getStringArray(R.array.id_photo_sizes)[fileChildType].split("\\|");
            idWidth = Integer.parseInt(size[3]);
            idHeight = Integer.parseInt(size[4]);
            cropView.setAspectRatio((float) idWidth / idHeight);
        }
    }

    @Override
    public void initData() {
        if (fileItemTableModelList != null && fileItemTableModelList.size() > 0) {
            showPage();
        }
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveFrame runs before the move so the frame of the page being left is kept.
                if (currentPosition > 0) {
                    saveFrame();
                    currentPosition--;
                    showPage();
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition < fileItemTableModelList.size() - 1) {
                    saveFrame();
                    currentPosition++;
                    showPage();
                }
            }
        });
        findViewById(R.id.tv_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = cropView.getImageBitmap();
                // Ignored while the current page is still decoding, since the view would hold
                // nothing or another page.
                if (bitmap == null || shownPosition != currentPosition) {
                    return;
                }
                // Clockwise: a point (x, y) of the picture goes to (1 - y, x).
                RectF f = cropView.getCropRect();
                Bitmap rotated = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, 90);
                // Adds up modulo 360, so four taps return to 0; for example 270 + 90 gives 0.
                rotations[currentPosition] = (rotations[currentPosition] + 90) % 360;
                // The old frame turns with the picture: (0.1, 0.2, 0.5, 0.6) becomes (0.4, 0.1,
                // 0.8, 0.5). Type 13 resets to the largest frame of the ID aspect instead, because
                // a turned frame would have the inverse aspect in pixels.
                frames[currentPosition] = fileType == 13 ? CropImageView.aspectRect(rotated.getWidth(), rotated.getHeight(), (float) idWidth / idHeight)
                        : new RectF(1 - f.bottom, f.left, 1 - f.top, f.right);
                cropView.setImageBitmap(rotated);
                cropView.setCropRect(frames[currentPosition]);
            }
        });
        findViewById(R.id.tv_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera posts the new shot as EVENT_CROP_OR_REPLACE_PICTURE; onEventMsg takes it.
                retakePending = true;
                Bundle bundle = new Bundle();
                bundle.putInt("file_Type", fileType);
                bundle.putInt("fileType_child", fileChildType);
                // The camera is asked for one picture, for the current position, in replace mode.
                bundle.putInt("maxSelectPictureNum", 1);
                bundle.putInt(Constant.SELECTED_PICTURE_POSITION, currentPosition);
                bundle.putBoolean(Constant.CROP_PICTURE_REPLACE_STATE, true);
                StartActivityUtil.startActivity(PhotoCropActivity.this, CameraActivity.class, bundle, fatherNode);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileItemTableModelList == null || fileItemTableModelList.size() == 0) {
                    return;
                }
                // frames[] is otherwise updated only when the page changes, so the frame on screen
                // would be lost.
                saveFrame();
                LoadingDialogUtil.showLoadingDialog(PhotoCropActivity.this, "");
                MyExecutor.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < fileItemTableModelList.size(); i++) {
                            // Crop mode writes only the selected page; every other mode writes all
                            // of them.
                            if (!cropState || i == selectPosition) {
                                writePage(i);
                            }
                        }
                        // goNext posts events and opens screens, so it waits until every page is
                        // written and then runs on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtil.closeLoadingDialog();
                                goNext();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once back on screen the re-shoot is over, and a later replace event is left for other
        // subscribers.
        retakePending = false;
    }

    /**
     * Takes the re-shot page before the edit screen sees it: the camera's replace event is meant for
     * this screen while a re-shoot is pending.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void onEventMsg(EventMessage messageEvent) {
        // Priority 1 puts this subscriber ahead of default-priority ones. cancelEventDelivery,
        // which EventBus allows only in POSTING mode, then stops the event from reaching them.
        if (retakePending && Constant.EVENT_CROP_OR_REPLACE_PICTURE.equals(messageEvent.getAction()) && messageEvent.getData() != null) {
            retakePending = false;
            EventBus.getDefault().cancelEventDelivery(messageEvent);
            final EventEditBean eventEditBean = (EventEditBean) messageEvent.getData();
            // The event may be posted from any thread, so the list and the view are updated on the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int position = eventEditBean.getPosition();
                    fileItemTableModelList.set(position, eventEditBean.getFileItemTableModel());
                    // A new shot starts unrotated, and a null frame makes showPage compute the
                    // default again.
                    rotations[position] = 0;
                    frames[position] = null;
                    currentPosition = position;
                    showPage();
                }
            });
        }
    }

    /**
     * Saves under the page actually on screen, not currentPosition, which may already point
     * elsewhere. Nothing is saved while the view is empty.
     */
    private void saveFrame() {
        if (shownPosition >= 0 && cropView.getImageBitmap() != null) {
            frames[shownPosition] = cropView.getCropRect();
        }
    }

    private void showPage() {
        // Captured so that the worker and its callback refer to the page asked for, even if the
        // user moves on meanwhile.
        final int position = currentPosition;
        // Marking nothing shown and emptying the view keeps rotate and saveFrame off the previous
        // page during the decode.
        shownPosition = -1;
        cropView.setImageBitmap(null);
        setPageNumState();
        final String path = getSourcePath(fileItemTableModelList.get(position));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(path);
                // A failed decode leaves the view empty and shownPosition at -1, so rotate and
                // saveFrame stay disabled for that page.
                if (bitmap == null) {
                    return;
                }
                if (rotations[position] != 0) {
                    bitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, rotations[position]);
                }
                final Bitmap shown = bitmap;
                // The default frame is computed here on the worker thread, from the rotated
                // picture.
                final RectF frame = frames[position] != null ? frames[position] : getDefaultFrame(shown);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result for a page the user has already left is dropped; the current
                        // page has its own decode under way.
                        if (position != currentPosition) {
                            return;
                        }
                        // Storing the frame lets later rotates, moves and writes reuse it instead
                        // of recomputing it.
                        frames[position] = frame;
                        shownPosition = position;
                        cropView.setImageBitmap(shown);
                        cropView.setCropRect(frame);
                    }
                });
            }
        });
    }

    private void setPageNumState() {
        // The pager is hidden in crop mode and when there is only a single page.
        if (cropState || fileItemTableModelList.size() <= 1) {
            llPageNumLayout.setVisibility(View.GONE);
            return;
        }
        // For the second of three pages, the format gets 2 and 3.
        tvNum.setText(String.format(getString(R.string.str_page_num), currentPosition + 1, fileItemTableModelList.size()));
        ivLeft.setImageResource(currentPosition > 0 ? R.mipmap.ic_left_num_select : R.mipmap.ic_left_num_unselect);
        ivRight.setImageResource(currentPosition < fileItemTableModelList.size() - 1 ? R.mipmap.ic_right_num_select : R.mipmap.ic_right_num_unselect);
    }

    /**
     * Type 13 starts at the largest frame of the ID size's aspect; with auto-crop on, at the detected
     * page edges; else the whole picture.
     */
    private RectF getDefaultFrame(Bitmap bitmap) {
        if (fileType == 13) {
            return CropImageView.aspectRect(bitmap.getWidth(), bitmap.getHeight(), (float) idWidth / idHeight);
        }
        if (FufeiCommonDataUtil.isAutoCrop(this)) {
            int[] edges = ImageNativeUtils.detectEdges(bitmap);
            if (edges != null) {
                float w = bitmap.getWidth(), h = bitmap.getHeight();
                // Edges give left, top, right and bottom in pixels; for example (100, 50, 900,
                // 1150) on a 1000x1200 picture give about (0.1, 0.042, 0.9, 0.958). Null edges
                // fall through to the whole picture.
                return new RectF(edges[0] / w, edges[1] / h, edges[2] / w, edges[3] / h);
            }
        }
        return new RectF(0, 0, 1, 1);
    }

    /**
     * The page's original picture: a camera or picker path, or the yuantu in its page folder.
     */
    private String getSourcePath(FileItemTableModel model) {
        String path = model.getResultPath();
        // A path without a leading '/' is a folder name, as writePage leaves it, and is resolved
        // with getAbsolutePath.
        if (!path.startsWith("/") || new File(path).isDirectory()) {
            return FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(-1);
        }
        return path;
    }

    /**
     * Runs on a worker thread. A picture already in a page folder keeps that folder; any other gets a
     * new one. Rotation is written into yuantu, so the frame stays valid for it.
     */
    private void writePage(int position) {
        FileItemTableModel model = fileItemTableModelList.get(position);
        File source = new File(getSourcePath(model));
        String root = FileCommonUtils.getRootImagePath(true);
        File parent = source.getParentFile();
        // True only when the picture sits directly in a folder under the image root, as in
        // root/abc/x.jpg.
        boolean ownFolder = parent != null && new File(root).equals(parent.getParentFile());
        String folderName = ownFolder ? parent.getName() : FileCommonUtils.createImagePathGetFileName(true);
        String folder = root + folderName + "/";

        // Decoded at full size, unlike the sampled decode in showPage; the frame is in fractions,
        // so it fits either size.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (rotations[position] != 0) {
            bitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, rotations[position]);
        }
        // The base file is rewritten only when it is new to this folder, rotated, or stored under
        // another name; an unrotated base already in place stays as it is.
        if (!ownFolder || rotations[position] != 0 || !source.getName().equals(FileCommonUtils.getFileName(-1))) {
            FileCommonUtils.saveBitmapToGallery(folder + FileCommonUtils.getFileName(-1), bitmap);
        }
        // Reset because the turn is now in the file; a second confirm would otherwise turn the
        // picture again.
        rotations[position] = 0;
        // A page that was never shown has no frame yet and gets its default from the full-size
        // picture.
        RectF frame = frames[position] != null ? frames[position] : getDefaultFrame(bitmap);
        Bitmap page = CropImageView.crop(bitmap, frame);
        if (fileType == 13) {
            // Type 13 pages are scaled to exactly idWidth by idHeight pixels.
            page = Bitmap.createScaledBitmap(page, idWidth, idHeight, true);
        }
        Bitmap strong = ImageNativeUtils.nativeButiStrong(page, 0);
        // Written as getFileName(0) to getFileName(4) in this order; nativeBandW works on the
        // result of nativeButiStrong, not on the plain page.
        Bitmap[] filters = {page, ImageNativeUtils.nativeImg2ZL(page), strong, ImageNativeUtils.nativeBandW(strong), ImageNativeUtils.nativeImg2Gray(page)};
        for (int i = 0; i < filters.length; i++) {
            FileCommonUtils.saveBitmapToGallery(folder + FileCommonUtils.getFileName(i), filters[i]);
        }
        // A shadow file made from an earlier crop no longer matches the page.
        new File(folder + FileCommonUtils.getFileName(5)).delete();

        model.setOriginalPath(folderName);
        model.setResultPath(folderName);
        model.setFolderName(folderName);
        // sortPos becomes the page's place in the list.
        model.setSortPos(position);
    }

    private void goNext() {
        EventEditBean eventEditBean = new EventEditBean();
        eventEditBean.setPosition(selectPosition);
        // Crop and add modes hand the whole list back by event to the waiting screen and close.
        if (cropState || addPictureState) {
            eventEditBean.setFileItemTableModelList(fileItemTableModelList);
            EvenBusUtil.instance().postEventMesage(cropState ? Constant.EVENT_CROP_PICTURE : Constant.EVENT_ADD_PICTURE, eventEditBean);
            close();
            return;
        }
        // Replace mode sends back only the first page, as the camera was asked for a single
        // picture.
        if (replaceState) {
            eventEditBean.setFileItemTableModel(fileItemTableModelList.get(0));
            EvenBusUtil.instance().postEventMesage(Constant.EVENT_CROP_OR_REPLACE_PICTURE, eventEditBean);
            close();
            return;
        }
        GeneralTableModel generalTableModel = new GeneralTableModel();
        generalTableModel.setFileType(fileType);
        generalTableModel.setFileChildType(fileChildType);
        generalTableModel.setFileName("");
        generalTableModel.setFileItemTableModelList(fileItemTableModelList);
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", generalTableModel);
        bundle.putInt("from_activity", 0);
        // Type 2 runs OCR first, types 3 and 13 save at once, types 4, 6, 7 and 8 open their own
        // screens, and every other type opens the edit screen.
        switch (fileType) {
            case 2:
                getTextOcrRequest(generalTableModel);
                break;
            case 3:
            case 13:
                saveFile(generalTableModel);
                break;
            case 4:
                open(PhotoExcelDetailActivity.class, bundle);
                break;
            case 6:
                open(PhotoTranslateActivity.class, bundle);
                break;
            case 7:
                open(TestPaperActivity.class, bundle);
                break;
            case 8:
                open(PhotoRepairDetailActivity.class, bundle);
                break;
            default:
                open(PhotoEditActivity.class, bundle);
                break;
        }
    }

    private void saveFile(final GeneralTableModel generalTableModel) {
        new SaveFileCommonUtils(this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
            @Override
            public void onSaveFileSuccess(boolean isSuccess) {
                if (isSuccess) {
                    // With the camera screen finished, back from the result screen cannot land on
                    // it.
                    AppManager.getAppManager().finishActivity(CameraActivity.class);
                    EvenBusUtil.instance().postEventMesage(Constant.EVENT_GO_BACK_MAIN);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", generalTableModel);
                    open(FileResultActivity.class, bundle);
                }
            }
        });
    }

    /**
     * OCR of all pages, as the edit screen's OCR does; the document is stored before the text
     * screen opens, which updates its pages.
     */
    private void getTextOcrRequest(final GeneralTableModel generalTableModel) {
        // Progress is shown out of 1, which matches onProgress passing 1 as the second value.
        loadGifNewDialog = new LoadGifNewDialog(this, fileType, 0, 1);
        loadGifNewDialog.show(getSupportFragmentManager(), "");
        new GetOkhttpRequestUtil().getMultipleTextOcr(this, okHttpApi, 0, fileItemTableModelList, new OnResultListener() {
            @Override
            public void onProgress(int progress) {
                loadGifNewDialog.setProgress(progress, 1);
            }

            @Override
            public void onSuccess(Object data) {
                loadGifNewDialog.dismiss();
                new SaveFileCommonUtils(PhotoCropActivity.this, generalTableModel, new SaveFileCommonUtils.onSaveFileListen() {
                    @Override
                    public void onSaveFileSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("filePictureList", generalTableModel);
                            open(TextExtractActivity.class, bundle);
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // Both failure callbacks only close the dialog and show a toast; the screen stays
                // open, so confirm can be tried again.
                onOcrFail();
            }

            @Override
            public void onException() {
                onOcrFail();
            }
        });
    }

    private void onOcrFail() {
        loadGifNewDialog.dismiss();
        ToastUtil.toast(getString(R.string.str_text_ocr_fail));
    }

    private void open(Class<?> cls, Bundle bundle) {
        StartActivityUtil.startActivity(this, cls, bundle, fatherNode);
        // close() sets isFinish, so leaving after a forward step skips the confirmation dialog.
        close();
    }

    private void close() {
        isFinish = true;
        finish();
    }

    @Override
    public void finish() {
        // Only close() and a confirmed dialog set isFinish first. Any other finish() call,
        // including the default back handling, asks for confirmation instead.
        if (isFinish) {
            super.finish();
            return;
        }
        CommonDialog dialog = new CommonDialog(this, getString(R.string.str_finish_page_title), new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isFinish = true;
                    finish();
                }
            }
        });
        dialog.setTitle(getString(R.string.str_finish_page_tips));
        // The dialog is skipped if the activity is already finishing, since it would then have no
        // live window to show in.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
