// Stand-in for the maker's camera library's flashlight screen (not published): a button that turns the torch
// of the first camera with a flash on and off through CameraManager, showing 开/关; off again on leaving.
package com.jk.camera.utilview.activity;

import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TorchActivity extends AppCompatActivity {
    private CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;
    private TextView stateText;
    private Button toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        stateText = new TextView(this);
        stateText.setTextSize(28);
        stateText.setTextColor(Color.BLACK);
        stateText.setGravity(Gravity.CENTER);
        root.addView(stateText);
        toggle = new Button(this);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTorch(!torchOn);
            }
        });
        root.addView(toggle);
        setContentView(root);

        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            cameraId = null;
        }
        showState();
    }

    private void setTorch(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
            torchOn = on;
        } catch (CameraAccessException e) {
            stateText.setText("手电筒不可用");
            return;
        }
        showState();
    }

    private void showState() {
        toggle.setEnabled(cameraId != null);
        if (cameraId == null) {
            stateText.setText("没有可用的闪光灯");
            toggle.setText("打开");
            return;
        }
        stateText.setText(torchOn ? "手电筒：开" : "手电筒：关");
        toggle.setText(torchOn ? "关闭" : "打开");
    }

    @Override
    protected void onDestroy() {
        if (torchOn) {
            setTorch(false);
        }
        super.onDestroy();
    }
}
