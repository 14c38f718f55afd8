/*
 * Scans for PDFs on a worker thread, shows them newest first, and sends a tapped file to runTool,
 * or for merge the ticked files in tick order. runTool picks the tool by fileType: the two image
 * tools hand off to ExtractImage2Activity, and the rest run through process, some after askText
 * collects a password or watermark. process then shares the output file. Signing is a chain: a
 * page is chosen and rendered, sign dialogs choose a camera or picker image, PDFCropActivity and
 * ImageSignActivity follow, and their events drive onEventMsg, which writes the signed PDF. The
 * sign fields carry that chain's state between steps.
 */
package com.braredor.common.ui.pdf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.ImgSignDialog;
import com.braredor.common.dialog.PhotoAddSingDialog;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.PDFAnalysisUtils;
import com.braredor.common.utils.RoutingTable;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.weight.Constant;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.jk.imageSlected.SelectedPictureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the PDFs on the device (Download, Documents and the app's own files) and runs the PDF
 * tool of file_Type (100001..100008) on the chosen one, or on several in order for merge. Results
 * go into the root file folder and to the share dialog.
 */
public class PDFChooseImageActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private LinearLayout llBottom;
    private TextView tvNext;

    /**
     * Read from the nested "bundle" extra; it stays 0 without that extra, and runTool then matches
     * no case.
     */
    private int fileType;
    /**
     * Merge order is tick order, and a file's badge shows its index in this list plus one.
     */
    private final List<File> selected = new ArrayList<>();
    private CommonBaseRVAdapter<File> adapter;

    /**
     * The path of the first input of the latest runTool call, used only for the before size in the
     * slim toast.
     */
    private String inputPath;
    /**
     * The PDF, page and page model while the sign screens run (100008).
     */
    private String signPdf;
    private int signPage;
    private FileItemTableModel signModel;

    /**
     * Writes the result to outPath and returns whether it succeeded; it is called on a worker
     * thread.
     */
    private interface PdfTask {
        boolean run(String outPath);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_choose_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        tvEmpty = findViewById(R.id.tv_empty);
        llBottom = findViewById(R.id.ll_bottom);
        tvNext = findViewById(R.id.tv_next);
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fileType = bundle.getInt("file_Type");
        }
        String title = FileTypeManager.getFileNameType(fileType);
        // An empty name for the type falls back to the generic PDF title.
        setToolbarUp(toolbar, TextUtils.isEmpty(title) ? getString(R.string.str_pdf_title) : title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only merge shows the bottom bar with the Next button and its count.
        llBottom.setVisibility(fileType == 100003 ? View.VISIBLE : View.GONE);
        tvNext.setText(getString(R.string.str_pdf_merge_next, 0));
    }

    @Override
    public void initData() {
        adapter = new CommonBaseRVAdapter<File>(R.layout.item_pdf_choose, new ArrayList<File>()) {
            @Override
            protected void convertData(BaseViewHolder helper, final File file) {
                helper.setText(R.id.tv_name, file.getName());
                helper.setText(R.id.tv_info, FileCommonUtils.FormatFileSize(file.length()) + "    " + XTimeUtil.timeYMDHMinSFigure(file.lastModified()));
                // indexOf compares File paths, so a rebound row finds its place in selection
                // order; -1 hides the badge.
                int order = selected.indexOf(file);
                helper.setText(R.id.tv_order, String.valueOf(order + 1));
                helper.getView(R.id.tv_order).setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileType == 100003) {
                            // remove returns false for an unticked file, so one tap toggles the
                            // file. Unticking shifts later badges down by one, so every row is
                            // redrawn.
                            if (!selected.remove(file)) {
                                selected.add(file);
                            }
                            tvNext.setText(getString(R.string.str_pdf_merge_next, selected.size()));
                            adapter.notifyDataSetChanged();
                        } else {
                            // Every other tool starts at once with just this file.
                            runTool(Collections.singletonList(file));
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // The dialog stays up until the scan posts its result back to the UI thread.
        LoadingDialogUtil.showLoadingDialog(mContext, getString(R.string.str_loading));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                final List<File> found = new ArrayList<>();
                // Three roots are walked into one list; findPdf skips a file that was already
                // found, so a file reachable from two roots is listed once.
                findPdf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), found);
                findPdf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), found);
                findPdf(new File(FileCommonUtils.getRootFilePath()), found);
                // Newest first: b is compared before a, so a larger lastModified sorts earlier.
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        adapter.setNewData(found);
                        // The empty hint shows only when the scan found nothing.
                        tvEmpty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Walks dir depth-first. A null dir, or a null listFiles result as for a missing or unreadable
     * folder, is skipped silently. The extension test ignores case, so "A.PDF" matches.
     */
    private static void findPdf(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findPdf(file, out);
            } else if (file.getName().toLowerCase().endsWith(".pdf") && !out.contains(file)) {
                out.add(file);
            }
        }
    }

    @Override
    public void initListener() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merging needs at least two files; with fewer, a toast shows and nothing runs.
                if (selected.size() < 2) {
                    ToastUtil.toast(getString(R.string.str_pdf_merge_min));
                    return;
                }
                // A copy is passed, so ticking more files during the run does not change the list
                // being merged.
                runTool(new ArrayList<>(selected));
            }
        });
    }

    private void runTool(final List<File> files) {
        final Bundle bundle = new Bundle();
        // The first file names the output and feeds inputPath; for merge, that is the first ticked
        // file.
        final String path = files.get(0).getPath();
        inputPath = path;
        // Only a trailing .pdf is cut, in any letter case: "Report.PDF" gives "Report", so merge
        // writes the root file path plus "Report_合并.pdf".
        final String name = files.get(0).getName().replaceAll("(?i)\\.pdf$", "");
        final String root = FileCommonUtils.getRootFilePath() + name;
        switch (fileType) {
            case 100001:
            // The image tools pass type, path and base name to ExtractImage2Activity and do no
            // work here.
            case 100004:
                bundle.putInt("type", fileType);
                bundle.putString("data", path);
                bundle.putString("file_name", name);
                StartActivityUtil.startActivity(this, ExtractImage2Activity.class, bundle, fatherNode);
                break;
            case 100002:
                process(root + "_长图.jpg", out -> PDFAnalysisUtils.getInstance().longImage(mContext, path, out));
                break;
            case 100003:
                process(root + "_合并.pdf", out -> {
                    List<String> paths = new ArrayList<>();
                    // Paths follow the tick order of files.
                    for (File file : files) {
                        paths.add(file.getPath());
                    }
                    return PDFAnalysisUtils.getInstance().merge(mContext, paths, out);
                });
                break;
            case 100005:
                process(root + "_瘦身.pdf", out -> PDFAnalysisUtils.getInstance().slim(mContext, path, out, 50, 1600));
                break;
            case 100006:
                // The tool runs only after non-empty text is confirmed, and the password field
                // masks its input.
                askText(R.string.str_pdf_password_hint, true, text ->
                        process(root + "_加密.pdf", out -> PDFAnalysisUtils.getInstance().encrypt(mContext, path, out, text)));
                break;
            case 100007:
                askText(R.string.str_pdf_watermark_hint, false, text ->
                        process(root + "_水印.pdf", out -> PDFAnalysisUtils.getInstance().watermark(mContext, path, out, text)));
                break;
            case 100008:
                // Signing continues through chooseSignPage and later callbacks, not through
                // process.
                chooseSignPage(path);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the tool on a worker thread, then shares its output.
     */
    private void process(final String outPath, final PdfTask task) {
        // The loading dialog closes on the UI thread whatever the task returns.
        LoadingDialogUtil.showLoadingDialog(mContext, getString(R.string.str_pdf_processing));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = task.run(outPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        if (!ok) {
                            ToastUtil.toast(getString(R.string.str_pdf_fail));
                            return;
                        }
                        // Slim also reports sizes, the input size from inputPath and the output
                        // size from outPath, before the share dialog opens.
                        if (fileType == 100005) {
                            ToastUtil.toast(getString(R.string.str_pdf_slim_result, FileCommonUtils.FormatFileSize(new File(inputPath).length()),
                                    FileCommonUtils.FormatFileSize(new File(outPath).length())));
                        }
                        FufeiCommonShareDialog dialog = new FufeiCommonShareDialog(mContext);
                        dialog.setFilePath(outPath);
                        dialog.show();
                    }
                });
            }
        });
    }

    private interface TextListener {
        void onText(String text);
    }

    private void askText(final int hintRes, boolean password, final TextListener listener) {
        final EditText editText = new EditText(this);
        // The same resource serves as the hint, the title and the toast for empty input.
        editText.setHint(hintRes);
        editText.setSingleLine(true);
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        new AlertDialog.Builder(this).setTitle(hintRes).setView(editText)
                .setNegativeButton(R.string.str_cancel, null)
                .setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        // Whitespace-only input counts as empty: the hint is shown and the
                        // listener is not called, while the dialog still closes.
                        if (text.isEmpty()) {
                            ToastUtil.toast(getString(hintRes));
                            return;
                        }
                        listener.onText(text);
                    }
                }).show();
    }

    private void chooseSignPage(final String path) {
        int count = PDFAnalysisUtils.getInstance().getPageCount(mContext, path);
        // A count of 0 is shown as a failure, and a single page skips the chooser.
        if (count == 0) {
            ToastUtil.toast(getString(R.string.str_pdf_fail));
        } else if (count == 1) {
            renderForSign(path, 0);
        } else {
            String[] pages = new String[count];
            for (int i = 0; i < count; i++) {
                // Labels count from 1, while the chosen which that is passed on counts from 0.
                pages[i] = getString(R.string.str_pdf_page, i + 1);
            }
            new AlertDialog.Builder(this).setTitle(R.string.str_pdf_choose_page).setItems(pages, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    renderForSign(path, which);
                }
            }).show();
        }
    }

    /**
     * Renders the page into a new page folder (its crop file) and opens the sign
     * dialogs for it, as the edit screen does.
     */
    private void renderForSign(final String path, final int page) {
        LoadingDialogUtil.showLoadingDialog(mContext, getString(R.string.str_pdf_processing));
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Rendering and saving run off the UI thread; a null bitmap leaves the model null,
                // which the UI step reports as a failure.
                Bitmap bitmap = PDFAnalysisUtils.getInstance().renderPage(mContext, path, page);
                FileItemTableModel model = null;
                if (bitmap != null) {
                    String folder = FileCommonUtils.createImagePathGetFileName(true);
                    // The page is saved as file 0 of a new folder under the image root, and the
                    // model's paths store only the folder name.
                    String dir = FileCommonUtils.getRootImagePath(true) + folder + "/";
                    FileCommonUtils.saveBitmapToGallery(dir + FileCommonUtils.getFileName(0), bitmap);
                    model = new FileItemTableModel();
                    model.setOriginalPath(folder);
                    model.setResultPath(folder);
                    model.setFolderName(folder);
                }
                final FileItemTableModel pageModel = model;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        if (pageModel == null) {
                            ToastUtil.toast(getString(R.string.str_pdf_fail));
                            return;
                        }
                        // The sign state is set only after a successful render, on the UI thread,
                        // so later results and events see a complete set.
                        signPdf = path;
                        signPage = page;
                        signModel = pageModel;
                        List<String> signList = FileCommonUtils.getFileList(FileCommonUtils.getSignPath());
                        // Saved signatures are offered first, and that dialog's listener goes on
                        // to the type dialog; with no saved signatures, the type dialog opens
                        // directly.
                        if (signList.size() > 0) {
                            ImgSignDialog dialog = new ImgSignDialog(PDFChooseImageActivity.this, signList, signModel);
                            dialog.setListener(() -> showSignTypeDialog());
                            dialog.show();
                        } else {
                            showSignTypeDialog();
                        }
                    }
                });
            }
        });
    }

    private void showSignTypeDialog() {
        PhotoAddSingDialog dialog = new PhotoAddSingDialog(this, signModel);
        dialog.setClickListener(isHandwrittenSign -> {
            if (isHandwrittenSign) {
                // Handwritten signs open the camera for a result with 100008, 0 and 999; otherwise
                // the picker returns one picture under request 888, with SHOWAUTOCROP set to
                // false.
                RoutingTable.openCameraActivityForResult(PDFChooseImageActivity.this, 100008, 0, 999);
            } else {
                Intent intent = new Intent(mContext, SelectedPictureActivity.class);
                intent.putExtra("maxSelectedCount", 1);
                intent.putExtra("forceSelectedCount", 0);
                intent.putExtra("SHOWAUTOCROP", false);
                startActivityForResult(intent, 888);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled here, as long as a sign chain is active.
        if (data == null || signModel == null) {
            return;
        }
        String path = null;
        // Result code 999888 carries a single path in "data"; otherwise the first entry of the
        // picker list is used.
        if (resultCode == 999888) {
            path = data.getStringExtra("data");
        } else {
            List<String> list = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
            if (list != null && list.size() > 0) {
                path = list.get(0);
            }
        }
        if (path != null) {
            Bundle bundle = new Bundle();
            bundle.putString("data", path);
            // The chosen image goes to PDFCropActivity; nothing opens when no path was found.
            StartActivityUtil.startActivity(mContext, PDFCropActivity.class, bundle, fatherNode);
        }
    }

    /**
     * Delivered on the main thread. Each action needs a different data type: a String path for the
     * crop event and a FileItemTableModel for the signed page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage message) {
        if (signModel == null || message.getData() == null) {
            return;
        }
        if ("pdfAddSingImageCropSuccess".equals(message.getAction())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", signModel);
            bundle.putSerializable("file_path", (String) message.getData());
            // The page model and the cropped path go to ImageSignActivity.
            StartActivityUtil.startActivity(mContext, ImageSignActivity.class, bundle, fatherNode);
        } else if ("imgAddSignSuccess".equals(message.getAction())) {
            final String image = FileCommonUtils.getShowImagePath((FileItemTableModel) message.getData());
            // The PDF and page are copied to locals and signModel is cleared before process
            // starts. This way the worker uses fixed values, and later results or events are
            // ignored until a new chain starts.
            final String pdf = signPdf;
            final int page = signPage;
            signModel = null;
            String name = new File(pdf).getName().replaceAll("(?i)\\.pdf$", "");
            // replacePage gets the original PDF, the 0-based page, the signed image and the output
            // path "<name>_签名.pdf" in the root file folder.
            process(FileCommonUtils.getRootFilePath() + name + "_签名.pdf",
                    out -> PDFAnalysisUtils.getInstance().replacePage(mContext, pdf, page, image, out));
        }
    }
}
