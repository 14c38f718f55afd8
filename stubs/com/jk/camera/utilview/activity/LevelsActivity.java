// Stand-in for the maker's camera library's spirit-level screen (not published): the tilt along x and y from
// the accelerometer, in degrees, and 水平 (level) when both are within 1°.
package com.jk.camera.utilview.activity;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LevelsActivity extends AppCompatActivity implements SensorEventListener {
    private SensorManager sensorManager;
    private TextView tiltText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiltText = new TextView(this);
        tiltText.setGravity(Gravity.CENTER);
        tiltText.setTextSize(32);
        tiltText.setTextColor(Color.BLACK);
        tiltText.setBackgroundColor(Color.WHITE);
        tiltText.setText("水平仪\n等待传感器…");
        setContentView(tiltText);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            tiltText.setText("水平仪\n设备没有加速度传感器");
            return;
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0], ay = event.values[1], az = event.values[2];
        double x = Math.toDegrees(Math.atan2(ax, Math.sqrt(ay * ay + az * az)));
        double y = Math.toDegrees(Math.atan2(ay, Math.sqrt(ax * ax + az * az)));
        boolean level = Math.abs(x) <= 1 && Math.abs(y) <= 1;
        tiltText.setText(String.format(Locale.US, "X: %.1f°\nY: %.1f°\n", x, y) + (level ? "水平" : "倾斜"));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
