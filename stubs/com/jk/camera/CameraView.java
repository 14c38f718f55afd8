// Stand-in for the maker's camera library's CameraView (not published): a device stand-in with no camera
// behind it. It draws a grey preview while open (with the framing mask and a flash mark when set), and
// takePicture() hands the callbacks, on a background thread, the JPEG bytes of the file named by the system
// property "camera.picture", or of a generated plain page (white with dark text lines) when none is set.
package com.jk.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A shot needs two steps: start() opens the camera only if the CAMERA permission is granted, and
 * takePicture() does nothing while it is closed. A shot sets the drawing to black until
 * startRepeating() resumes the grey preview, and startRepeating() does so only while the camera is
 * still open. The callbacks get the picture file's bytes unchecked and unconverted. If that file
 * cannot be read, the error is logged and the generated 1000 by 1400 page is used instead, encoded
 * at JPEG quality 90. When the owner is destroyed, the camera closes and every callback is
 * dropped, so later shots reach none.
 */
public class CameraView extends FrameLayout {
    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean opened;
    private boolean previewing;
    private boolean zzVisible;
    private int flash;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Closes the camera when the owner is destroyed. */
    public void setActivity(Activity activity, LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    destroy();
                }
            }
        });
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        // A device opens its camera only with the CAMERA permission.
        opened = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        previewing = true;
        invalidate();
    }

    public void stop() {
        opened = false;
        previewing = false;
        invalidate();
    }

    public void destroy() {
        stop();
        callbacks.clear();
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /** Resumes the preview after a shot. */
    public void startRepeating() {
        previewing = opened;
        invalidate();
    }

    /** 0 off, 1 on. */
    public void setFlash(int flash) {
        this.flash = flash;
        invalidate();
    }

    public void setZZVisibility(boolean visible) {
        zzVisible = visible;
        invalidate();
    }

    public void takePicture() {
        if (!opened) {
            return;
        }
        previewing = false;
        invalidate();
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                byte[] jpeg = readPictureFile();
                if (jpeg == null) {
                    jpeg = plainPage();
                }
                for (Callback callback : callbacks) {
                    callback.onPictureTaken(CameraView.this, jpeg);
                }
            }
        });
    }

    private static byte[] readPictureFile() {
        String path = System.getProperty("camera.picture");
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            Log.e("CameraView", "cannot read " + path + ": " + e);
            return null;
        }
    }

    private static byte[] plainPage() {
        Bitmap page = Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint();
        ink.setColor(Color.rgb(40, 40, 40));
        for (int line = 0; line < 12; line++) {
            int top = 200 + line * 70;
            canvas.drawRect(120, top, line % 4 == 3 ? 560 : 880, top + 30, ink);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(previewing ? Color.rgb(110, 110, 110) : Color.BLACK);
        int w = getWidth(), h = getHeight();
        if (zzVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f, paint);
        }
        if (flash == 1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(w - 40, 40, 14, paint);
        }
    }
}
