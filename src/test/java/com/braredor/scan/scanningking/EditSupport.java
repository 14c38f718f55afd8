package com.braredor.scan.scanningking;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The way to the edit screen as a user takes it: the first start, the main screen's camera button,
 * the shots and the crop; and what the edit and save tests read back.
 */
public abstract class EditSupport extends AppTestSupport {
    protected MainActivity main;

    /** A light page with a red block and dark text lines. */
    protected File page(String name, int width, int height) throws Exception {
        return picture(name, width, height, canvas -> {
            canvas.drawColor(Color.rgb(240, 230, 210));
            Paint paint = new Paint();
            paint.setColor(Color.rgb(200, 30, 30));
            canvas.drawRect(width * 0.6f, height * 0.75f, width * 0.9f, height * 0.9f, paint);
            paint.setColor(Color.rgb(30, 30, 30));
            for (int y = height / 10; y < height * 0.7f; y += height / 12) {
                canvas.drawRect(width * 0.1f, y, width * 0.8f, y + height / 40f, paint);
            }
        });
    }

    /** Starts the app as after agreeing, shoots this many pages from the main screen's camera and confirms the crop. */
    protected PhotoEditActivity scan(File picture, int pages) throws Exception {
        agreedUserFreshProcess();
        main = toMain(true);
        System.setProperty("camera.picture", picture.getPath());
        click(main, R.id.iv_camera);
        CameraActivity camera = follow(CameraActivity.class);
        if (pages > 1) {
            click(camera, R.id.tv_multiple_model);
        }
        for (int i = 0; i < pages; i++) {
            click(camera, R.id.iv_camera);
        }
        if (pages > 1) {
            click(camera, R.id.tv_finish);
        }
        click(next(PhotoCropActivity.class), R.id.tv_confirm);
        return next(PhotoEditActivity.class);
    }

    /** Taps save once the shown page's shadow removal is done: the code ignores the tap while it runs. */
    protected void save(PhotoEditActivity edit) {
        waitFor("the shadow removal", () -> !edit.findViewById(R.id.progressBar).isShown());
        click(edit, R.id.rl_save_file_layout);
    }

    @SuppressWarnings("unchecked")
    protected static List<FileItemTableModel> pages(PhotoEditActivity edit) {
        try {
            Field field = PhotoEditActivity.class.getDeclaredField("fileItemTableModelList");
            field.setAccessible(true);
            return (List<FileItemTableModel>) field.get(edit);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The picture on each page of the PDF. */
    protected Bitmap[] pdfImages(File pdf) throws Exception {
        PDFBoxResourceLoader.init(app);
        try (PDDocument document = PDDocument.load(pdf)) {
            Bitmap[] images = new Bitmap[document.getNumberOfPages()];
            for (int i = 0; i < images.length; i++) {
                PDResources resources = document.getPage(i).getResources();
                for (COSName name : resources.getXObjectNames()) {
                    images[i] = ((PDImageXObject) resources.getXObject(name)).getImage();
                }
            }
            return images;
        }
    }
}
