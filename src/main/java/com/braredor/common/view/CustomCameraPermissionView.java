/*
 * Gates a camera preview behind the CAMERA runtime permission. initView receives the CameraView
 * and either starts it at once, or shows this cover and registers a permission request with the
 * host activity's result registry. The cover's button launches that request, and a granted result
 * starts the camera. Returning from the system settings gives the window focus again, so
 * onWindowFocusChanged checks the permission again while the cover is still visible. The launcher
 * is unregistered when the view leaves the window, so initView must run again before the button
 * works after reattachment.
 */
package com.braredor.common.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.braredor.common.R;
import com.jk.camera.CameraView;

/**
 * Covers the camera preview until the CAMERA permission is granted. With the permission the
 * camera starts and the cover hides; without it the cover offers a button that asks for it, and
 * the camera starts as soon as it is granted (also when granted later in the system settings).
 */
public class CustomCameraPermissionView extends FrameLayout {
    /**
     * Set only by initView; while it is null, startCamera only hides the cover.
     */
    private CameraView cameraView;
    /**
     * Registered lazily in initView; it stays null when the context is not a ComponentActivity,
     * and then the button does nothing.
     */
    private ActivityResultLauncher<String> launcher;

    public CustomCameraPermissionView(Context context) {
        this(context, null);
    }

    public CustomCameraPermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCameraPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_camera_permission, this, true);
        findViewById(R.id.camera_permission_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (launcher != null) {
                    launcher.launch(Manifest.permission.CAMERA);
                }
            }
        });
    }

    public void initView(CameraView cameraView) {
        this.cameraView = cameraView;
        // With the permission already held, no launcher is registered and the cover is hidden
        // straight away.
        if (isGranted()) {
            startCamera();
            return;
        }
        setVisibility(VISIBLE);
        // Registering through the registry with a fixed key is not bound to the activity's
        // lifecycle state, unlike registerForActivityResult; the null check keeps repeated
        // initView calls from registering twice.
        if (launcher == null && getContext() instanceof ComponentActivity) {
            launcher = ((ComponentActivity) getContext()).getActivityResultRegistry().register("custom_camera_permission",
                    new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                        @Override
                        public void onActivityResult(Boolean granted) {
                            // A denial leaves the cover visible, so the button can ask again.
                            if (granted) {
                                startCamera();
                            }
                        }
                    });
        }
    }

    private boolean isGranted() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startCamera() {
        setVisibility(GONE);
        if (cameraView != null) {
            cameraView.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The visibility check keeps a camera that is already running from being started again on
        // each focus gain; a null cameraView means initView has not run yet.
        if (hasWindowFocus && getVisibility() == VISIBLE && cameraView != null && isGranted()) {
            startCamera();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the registration releases the registry's hold on this view's callback; the next
        // initView call registers a fresh launcher.
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
        super.onDetachedFromWindow();
    }
}
