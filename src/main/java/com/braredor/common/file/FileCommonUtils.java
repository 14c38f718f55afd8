package com.braredor.common.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.braredor.BaseCommonApplication;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.utils.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The storage layout. Root = app external files dir + "ScanKing/"; pages live in folders under
 * root + "image/" (one folder per page, named by millis, holding the files named by getFileName);
 * documents made from them (pdf, json, xls, txt, zip) under root + "file/"; signatures under root + "sign/".
 */
public class FileCommonUtils {

    public static String rootFilePath = root();

    private static String root() {
        BaseCommonApplication app = BaseCommonApplication.getInstance();
        if (app == null) {
            return rootFilePath;
        }
        rootFilePath = app.getExternalFilesDir(null).getAbsolutePath() + "/ScanKing/";
        return rootFilePath;
    }

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    /**
     * The image root; there is one storage root here, so both flag values give it.
     */
    public static String getRootImagePath(boolean b) {
        return dir(root() + "image/");
    }

    public static String getRootFilePath() {
        return dir(root() + "file/");
    }

    public static String getSignPath() {
        return dir(root() + "sign/");
    }

    /**
     * Creates the dir with a ".nomedia" file so the gallery skips it.
     */
    public static void addIgnore(String dirPath) {
        try {
            new File(dir(dirPath), ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new, empty page folder under the image root and returns its name.
     */
    public static synchronized String createImagePathGetFileName(boolean b) {
        String root = getRootImagePath(b);
        long name = System.currentTimeMillis();
        while (new File(root + name).exists()) {
            name++;
        }
        new File(root + name).mkdirs();
        return String.valueOf(name);
    }

    /**
     * Like createImagePathGetFileName, but returns the folder's full path ending in "/".
     */
    public static String createImagePathGetFileNameToPath(boolean b) {
        return getRootImagePath(b) + createImagePathGetFileName(b) + "/";
    }

    public static String getFileName(int filterPos) {
        return UiUtils.getFileName(filterPos);
    }

    /**
     * The page folder, ending in "/".
     */
    public static String getAbsolutePath(FileItemTableModel model) {
        return getAbsolutePath(model.getResultPath());
    }

    /**
     * A full path gives its folder (itself when it is a folder); a folder name is taken under the image root.
     */
    public static String getAbsolutePath(String resultPath) {
        if (resultPath != null && resultPath.startsWith("/")) {
            File file = new File(resultPath);
            return (file.isDirectory() ? file.getAbsolutePath() : file.getParent()) + "/";
        }
        return getRootImagePath(true) + resultPath + "/";
    }

    /**
     * The file a viewer shows for the page: its chosen filter file, else the crop, else the original path.
     */
    public static String getShowImagePath(FileItemTableModel model) {
        String folder = getAbsolutePath(model);
        String filterPath = folder + getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
        if (new File(filterPath).isFile()) {
            return filterPath;
        }
        String cropPath = folder + getFileName(0);
        if (new File(cropPath).isFile()) {
            return cropPath;
        }
        String resultPath = model.getResultPath();
        if (resultPath != null && new File(resultPath).isFile()) {
            return resultPath;
        }
        return new File(folder + getFileName(-1)).isFile() ? folder + getFileName(-1) : "";
    }

    /**
     * Writes the bitmap as PNG, creating the folder.
     */
    public static void saveBitmapToGallery(String path, Bitmap bmp) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        UiUtils.saveBitmapToGallery(path, bmp);
    }

    /**
     * Saves the bitmap under fileName in a new page folder and returns the file's full path.
     */
    public static String saveBitmapToGallery(boolean b, String fileName, Bitmap bmp) {
        String path = createImagePathGetFileNameToPath(b) + fileName;
        saveBitmapToGallery(path, bmp);
        return path;
    }

    /**
     * Deletes a file or a folder with its contents.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Copies the contents of one folder into another.
     */
    public static void copy(String fromDir, String toDir) {
        File[] children = new File(fromDir).listFiles();
        new File(toDir).mkdirs();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(toDir, child.getName());
            if (child.isDirectory()) {
                copy(child.getAbsolutePath(), target.getAbsolutePath());
            } else {
                try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                    copyStream(in, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * The file's text, "" when it cannot be read.
     */
    public static String reader(String path) {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copyStream(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveDataToFile(String path, String data) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full paths of the files in the dir, sorted by name.
     */
    public static List<String> getFileList(String dirPath) {
        List<String> list = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    public static String FormatFileSize(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean changeFileName(File from, File to) {
        return from.renameTo(to);
    }

    /**
     * Lays a certificate's page images on white A4-proportioned sheets: two per sheet, stacked,
     * for two-sided cards, else one per sheet. Runs on a worker thread.
     */
    public static List<Bitmap> getCertificateImage(GeneralTableModel model) {
        List<Bitmap> pages = new ArrayList<>();
        for (FileItemTableModel item : model.getFileItemTableModelList()) {
            Bitmap bitmap = BitmapFactory.decodeFile(getShowImagePath(item));
            if (bitmap != null) {
                pages.add(bitmap);
            }
        }
        int child = model.getFileChildType();
        boolean twoSided = child != 301 && child != 304 && child != 307 && child != 308 && child != 309;
        int perSheet = twoSided ? 2 : 1;
        int width = 1240;
        int height = 1754;
        int margin = 100;
        int slotWidth = twoSided ? width * 6 / 10 : width - 2 * margin;
        int slotHeight = (height - (perSheet + 1) * margin) / perSheet;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        List<Bitmap> sheets = new ArrayList<>();
        for (int start = 0; start < pages.size(); start += perSheet) {
            Bitmap sheet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sheet);
            canvas.drawColor(Color.WHITE);
            for (int i = 0; i < perSheet && start + i < pages.size(); i++) {
                Bitmap page = pages.get(start + i);
                float scale = Math.min((float) slotWidth / page.getWidth(), (float) slotHeight / page.getHeight());
                int w = (int) (page.getWidth() * scale);
                int h = (int) (page.getHeight() * scale);
                int left = (width - w) / 2;
                int top = margin + i * (slotHeight + margin) + (slotHeight - h) / 2;
                canvas.drawBitmap(page, null, new Rect(left, top, left + w, top + h), paint);
            }
            sheets.add(sheet);
        }
        return sheets;
    }

    /**
     * Zips the images into getRootFilePath() + name + ".zip" off the UI thread, then calls back on
     * the UI thread with the zip's path.
     */
    public static void dealImageToZip(Context context, String name, ArrayList<String> paths, FileTypeSharePopupUtils.OnDealImageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String zipPath = getRootFilePath() + name + ".zip";
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
                    for (int i = 0; i < paths.size(); i++) {
                        File file = new File(paths.get(i));
                        String fileName = file.getName();
                        int dot = fileName.lastIndexOf('.');
                        // Pages share file names (e.g. "PTimg"), so entries are numbered.
                        zip.putNextEntry(new ZipEntry((i + 1) + (dot > 0 ? fileName.substring(dot) : ".png")));
                        try (InputStream in = new FileInputStream(file)) {
                            copyStream(in, zip);
                        }
                        zip.closeEntry();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(zipPath);
                    }
                });
            }
        }).start();
    }
}
