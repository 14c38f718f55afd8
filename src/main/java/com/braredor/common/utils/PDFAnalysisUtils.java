/*
 * Reads, renders and rewrites PDF files with pdfbox-android. Every public method except merge
 * opens its file through open, which first makes sure the library's resource loader is
 * initialised. The rewriting methods finish through save, which closes the document after writing
 * it. The readers close theirs with try-with-resources. Failures are logged under one tag and
 * returned as 0, an empty list, null or false instead of being thrown.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.braredor.BaseCommonApplication;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.util.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * PDF work through pdfbox-android. Every method is blocking: call it on a worker thread.
 * Methods that write return false (or null) when the input cannot be read or the output not written.
 */
public class PDFAnalysisUtils {

    private static final String TAG = "PDFAnalysisUtils";
    private static PDFAnalysisUtils instance;

    public static synchronized PDFAnalysisUtils getInstance() {
        if (instance == null) {
            instance = new PDFAnalysisUtils();
        }
        return instance;
    }

    private void init(Context context) {
        // The loader is initialised once; later calls skip it.
        if (!PDFBoxResourceLoader.isReady()) {
            // pdfPageAdjustment passes null, so the application instance is used as the context
            // then.
            PDFBoxResourceLoader.init(context != null ? context.getApplicationContext() : BaseCommonApplication.getInstance());
        }
    }

    private PDDocument open(Context context, String path) throws Exception {
        init(context);
        return PDDocument.load(new File(path));
    }

    /**
     * Saves through a temporary file, so the output may be the input file itself.
     */
    private void save(PDDocument doc, String outPath) throws Exception {
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        File tmp = new File(outPath + ".tmp");
        // The target is only replaced after the whole document is written to the temporary file.
        // Closing comes after saving, because the saved data is read from the open document.
        doc.save(tmp);
        doc.close();
        // A failed rename becomes an exception, so the public caller returns false.
        if (!tmp.renameTo(out)) {
            throw new java.io.IOException("rename failed: " + outPath);
        }
    }

    public int getPageCount(Context context, String pdfPath) {
        try (PDDocument doc = open(context, pdfPath)) {
            return doc.getNumberOfPages();
        } catch (Exception e) {
            Log.e(TAG, "getPageCount", e);
            // An unreadable file gives 0, the same value as a document with no pages.
            return 0;
        }
    }

    /**
     * The pages of the PDF as images, one per page in page order.
     */
    public List<Bitmap> extractImage(Context context, String pdfPath) {
        List<Bitmap> list = new ArrayList<>();
        try (PDDocument doc = open(context, pdfPath)) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                // Scale 1.5 renders at 108 DPI: a 612x792 pt page becomes a 918x1188 pixel bitmap.
                list.add(renderer.renderImage(i, 1.5f));
            }
        } catch (Exception e) {
            // A failure partway returns the pages rendered up to that point.
            Log.e(TAG, "extractImage", e);
        }
        return list;
    }

    public Bitmap renderPage(Context context, String pdfPath, int pageIndex) {
        try (PDDocument doc = open(context, pdfPath)) {
            // Scale 2 renders at 144 DPI. A pageIndex outside the document is caught here and
            // gives null.
            return new PDFRenderer(doc).renderImage(pageIndex, 2f);
        } catch (Exception e) {
            Log.e(TAG, "renderPage", e);
            return null;
        }
    }

    /**
     * Rewrites the PDF with its pages in the given order; order holds original page indices.
     */
    public boolean pdfPageAdjustment(String inPdf, String outPdf, Integer[] newOrder) {
        try {
            PDDocument doc = open(null, inPdf);
            List<PDPage> pages = new ArrayList<>();
            // The pages are copied to a list before removing them, so the page tree is not changed
            // while it is being walked.
            for (PDPage page : doc.getPages()) {
                pages.add(page);
            }
            for (PDPage page : pages) {
                doc.removePage(page);
            }
            for (Integer index : newOrder) {
                // Each index picks an original page. {2,0,1} on three pages puts the last page
                // first, an index left out drops that page, and an index out of range throws and
                // returns false.
                doc.addPage(pages.get(index));
            }
            save(doc, outPdf);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "pdfPageAdjustment", e);
            return false;
        }
    }

    /**
     * All pages one below the other in one JPEG image, each page scaled to the same width.
     */
    public boolean longImage(Context context, String pdfPath, String outImage) {
        int width = 1080;
        try (PDDocument doc = open(context, pdfPath)) {
            int height = 0;
            for (PDPage page : doc.getPages()) {
                // Each page's height is scaled to the fixed 1080 width: an A4 page of 595x842 pt
                // adds round(842*1080/595) = 1528 pixels.
                height += Math.round(page.getMediaBox().getHeight() * width / page.getMediaBox().getWidth());
            }
            // RGB_565 uses 2 bytes per pixel and has no alpha, hence the white fill. Ten A4 pages
            // come to 1080x15283 pixels, about 33 MB.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            PDFRenderer renderer = new PDFRenderer(doc);
            int top = 0;
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                PDRectangle box = doc.getPage(i).getMediaBox();
                // For an A4 page, 1080/595 gives a scale of about 1.815.
                float scale = width / box.getWidth();
                // save and restore keep the translation to this page only, so each page starts
                // from the untouched canvas state shifted to its own top.
                canvas.save();
                canvas.translate(0, top);
                renderer.renderPageToGraphics(i, new Paint(), canvas, scale);
                canvas.restore();
                // Advances by the page's rounded scaled height, the same rounding used when sizing
                // the bitmap.
                top += Math.round(box.getHeight() * scale);
            }
            try (FileOutputStream out = new FileOutputStream(outImage)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Frees the large pixel buffer at once instead of waiting for garbage collection.
            bitmap.recycle();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "longImage", e);
            return false;
        }
    }

    /**
     * The given PDFs one after the other, in list order.
     */
    public boolean merge(Context context, List<String> pdfPaths, String outPdf) {
        try {
            init(context);
            PDFMergerUtility merger = new PDFMergerUtility();
            // Sources are merged in the order they are added, which is the list order.
            for (String path : pdfPaths) {
                merger.addSource(new File(path));
            }
            merger.setDestinationFileName(outPdf);
            // Main memory only means no temporary files, but the whole merge is held in RAM.
            merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "merge", e);
            return false;
        }
    }

    /**
     * A smaller copy: every image placed on a page is re-encoded as JPEG at the given quality
     * (0-100), its longer side at most maxSide pixels.
     */
    public boolean slim(Context context, String inPdf, String outPdf, int quality, int maxSide) {
        try {
            PDDocument doc = open(context, inPdf);
            for (PDPage page : doc.getPages()) {
                PDResources resources = page.getResources();
                if (resources == null) {
                    continue;
                }
                // Only images listed directly in the page resources are visited. Images inside
                // form XObjects are left alone, because non-image objects are skipped.
                for (COSName name : resources.getXObjectNames()) {
                    PDXObject object = resources.getXObject(name);
                    if (!(object instanceof PDImageXObject)) {
                        continue;
                    }
                    Bitmap image = ((PDImageXObject) object).getOpaqueImage();
                    if (image == null) {
                        continue;
                    }
                    // With maxSide 1600, a 4000x3000 image gets scale 0.4 and becomes 1600x1200. A
                    // 1000x800 image keeps scale 1 and its size, but is still re-encoded as JPEG.
                    float scale = Math.min(1f, (float) maxSide / Math.max(image.getWidth(), image.getHeight()));
                    if (scale < 1f) {
                        image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true);
                    }
                    // Stored under the same name, so the page content that refers to that name now
                    // draws the new JPEG.
                    resources.put(name, JPEGFactory.createFromImage(doc, image, quality / 100f));
                }
            }
            save(doc, outPdf);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "slim", e);
            return false;
        }
    }

    /**
     * A copy that needs the password to open (AES-128).
     */
    public boolean encrypt(Context context, String inPdf, String outPdf, String password) {
        try {
            PDDocument doc = open(context, inPdf);
            // One password is used as both the user and the owner password, and the default
            // AccessPermission grants every permission once the file is opened.
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
            policy.setEncryptionKeyLength(128);
            doc.protect(policy);
            save(doc, outPdf);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "encrypt", e);
            return false;
        }
    }

    /**
     * Stamps the text across the middle of every page, half transparent. Text that the standard
     * Helvetica font cannot show (e.g. Chinese) is drawn as an image made with the device's fonts.
     */
    public boolean watermark(Context context, String inPdf, String outPdf, String text) {
        try {
            PDDocument doc = open(context, inPdf);
            PDType1Font font = PDType1Font.HELVETICA_BOLD;
            // -1 marks "use the image": it stays below zero when Helvetica cannot encode the text.
            // Empty text also measures 0 and takes the image path.
            float textWidth = -1;
            try {
                // The string width is in thousandths of text space, so dividing by 1000 gives the
                // width at font size 1, which is later multiplied by the chosen size.
                textWidth = font.getStringWidth(text) / 1000f;
            } catch (Exception e) {
                // not encodable in Helvetica: drawn as an image below
            }
            PDImageXObject textImage = null;
            float imageRatio = 0;
            if (textWidth <= 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // 96 px only sets the bitmap's resolution; the image is scaled to the page when it
                // is drawn.
                paint.setTextSize(96);
                paint.setColor(Color.GRAY);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
                // Ascent is negative, so drawing the baseline at -ascent puts the top of the
                // glyphs on the bitmap's top edge, and the height spans ascent to descent.
                int h = (int) Math.ceil(metrics.descent - metrics.ascent);
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
                // The lossless encoding keeps the alpha channel, so the area around the letters
                // stays transparent.
                textImage = LosslessFactory.createFromImage(doc, bitmap);
                imageRatio = (float) h / w;
            }
            PDExtendedGraphicsState state = new PDExtendedGraphicsState();
            // 0.3 alpha applies to fills, which covers both the shown text and the drawn image.
            state.setNonStrokingAlphaConstant(0.3f);
            for (PDPage page : doc.getPages()) {
                PDRectangle box = page.getMediaBox();
                // The watermark length is 60% of the page diagonal: 612x792 pt gives about 1000.9
                // * 0.6 = 600.5 pt.
                float length = (float) Math.hypot(box.getWidth(), box.getHeight()) * 0.6f;
                // Appends compressed content and resets the context, so graphics state left by the
                // page's own content does not affect the watermark.
                try (PDPageContentStream stream = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
                    stream.setGraphicsStateParameters(state);
                    // Moves the origin to the page centre and turns the x axis along the diagonal:
                    // atan2(792, 612) is about 52.3 degrees for a 612x792 page.
                    stream.transform(Matrix.getRotateInstance(Math.atan2(box.getHeight(), box.getWidth()),
                            box.getLowerLeftX() + box.getWidth() / 2, box.getLowerLeftY() + box.getHeight() / 2));
                    if (textImage == null) {
                        // The text is fitted to the diagonal length but kept to at most a quarter
                        // of the page height. A size-1 width of 3 and a length of 600 give 200,
                        // capped at 198 on a 792 pt page.
                        float fontSize = Math.min(length / textWidth, box.getHeight() / 4);
                        float drawn = textWidth * fontSize;
                        stream.setNonStrokingColor(0.5f, 0.5f, 0.5f);
                        stream.beginText();
                        stream.setFont(font, fontSize);
                        // Starting at -drawn/2 centres the text on the origin, and -fontSize/3
                        // lowers the baseline so the letters sit roughly across the centre.
                        stream.newLineAtOffset(-drawn / 2, -fontSize / 3);
                        stream.showText(text);
                        stream.endText();
                    } else {
                        // The same quarter-height cap is applied to the image, and the width is
                        // derived from the ratio so the text keeps its shape.
                        float height = Math.min(length * imageRatio, box.getHeight() / 4);
                        float width = height / imageRatio;
                        stream.drawImage(textImage, -width / 2, -height / 2, width, height);
                    }
                }
            }
            save(doc, outPdf);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "watermark", e);
            return false;
        }
    }

    /**
     * Replaces one page by the image file, drawn over the whole page at the page's size.
     */
    public boolean replacePage(Context context, String inPdf, int pageIndex, String imagePath, String outPdf) {
        try {
            PDDocument doc = open(context, inPdf);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            PDPage old = doc.getPage(pageIndex);
            PDRectangle box = old.getMediaBox();
            PDPage page = new PDPage(box);
            // Encoded as JPEG at quality 0.9 and stretched to the old page's box whatever the
            // image's own aspect ratio.
            PDImageXObject image = JPEGFactory.createFromImage(doc, bitmap, 0.9f);
            try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                stream.drawImage(image, box.getLowerLeftX(), box.getLowerLeftY(), box.getWidth(), box.getHeight());
            }
            // Inserting before the old page and then removing it leaves the new page at the same
            // index.
            doc.getPages().insertBefore(page, old);
            doc.removePage(old);
            save(doc, outPdf);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "replacePage", e);
            return false;
        }
    }
}
