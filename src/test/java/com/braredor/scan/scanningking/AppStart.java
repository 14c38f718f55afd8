package com.braredor.scan.scanningking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: does the host's part under Robolectric, as the README's "Start the app" says. It creates the
 * application from the manifest, launches the launcher activity, follows every activity the app starts, does
 * the steps given in -Dclicks and writes a PNG of each screen it reaches. No assertions.
 * Run: mvn -q test -Dtest=AppStart -Dclicks=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = AppStart.DeviceBack.class)
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private SensorManager sensors;
    private Toast toast;
    private File out;
    private int shot;

    /** On a device a back press that no one takes ends in the screen's own finish(), which may ask first. */
    @Implements(Activity.class)
    public static class DeviceBack extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void onBackPressed() {
            activity.finishAfterTransition();
        }
    }

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted();
        out = new File(System.getProperty("screens", "target/screens"));
        out.mkdirs();
        // The user's files: the pictures given in -Dpictures (the gallery) and the files in -Ddownloads.
        String[][] folders = {{"pictures", Environment.DIRECTORY_PICTURES}, {"downloads", Environment.DIRECTORY_DOWNLOADS}};
        for (String[] folder : folders) {
            File dir = Environment.getExternalStoragePublicDirectory(folder[1]);
            for (String name : System.getProperty(folder[0], "").split(",")) {
                if (!name.trim().isEmpty()) {
                    dir.mkdirs();
                    Files.copy(new File(name.trim()).toPath(), new File(dir, new File(name.trim()).getName()).toPath());
                }
            }
        }
        // The device's sensors and its back camera's flash.
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        stack.add(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
        requestCodes.add(-1);
        settle();
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.trim().isEmpty()) {
                continue;
            }
            step(click.trim());
            settle();
        }
    }

    private void step(String click) {
        Activity top = top();
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        View window = dialog() != null ? dialog() : top.getWindow().getDecorView();
        if (click.equals("back")) {
            // The back key goes to the window in front, which hands it to its own back handling.
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                window.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            }
            System.out.println("back");
        } else if (click.equals("wait")) {
            System.out.println("wait");
        } else if (click.equals("allow") && asked != null && asked != answered) {
            answered = asked;
            // The system's permission prompt: the user allows what the app asked for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            System.out.println("allow " + String.join(" ", asked.requestedPermissions));
        } else if (click.startsWith("@")) {
            // A finger at a point of the screen as its PNG shows it: a tap, or a press held, dragged and lifted.
            String[] points = click.substring(1).split(">");
            float[] offset = offset(window);
            float[] from = point(points[0], offset), to = point(points[points.length - 1], offset);
            long down = SystemClock.uptimeMillis();
            touch(window, MotionEvent.ACTION_DOWN, down, from[0], from[1]);
            for (int i = 1; points.length > 1 && i <= 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 1 ? 800 : 50));
                touch(window, MotionEvent.ACTION_MOVE, down, from[0] + (to[0] - from[0]) * i / 20, from[1] + (to[1] - from[1]) * i / 20);
            }
            touch(window, MotionEvent.ACTION_UP, down, to[0], to[1]);
            System.out.println("touch " + click);
        } else if (click.contains("=")) {
            // Typing: the named field's text, or the focused one's, becomes the text after "=".
            String name = click.substring(0, click.indexOf('='));
            View field = name.isEmpty() ? window.findFocus() : find(name);
            if (field instanceof EditText) {
                ((EditText) field).setText(click.substring(click.indexOf('=') + 1));
            }
            System.out.println("type " + click + (field instanceof EditText ? "" : ": no such field on " + top.getClass().getSimpleName()));
        } else {
            // A tap on the middle of the view's shown part, from where the window takes it as a device does.
            View view = find(click);
            System.out.println("click " + click + (view == null ? ": no such view on " + top.getClass().getSimpleName() : ""));
            Rect shown = new Rect();
            if (view != null && view.getGlobalVisibleRect(shown)) {
                long down = SystemClock.uptimeMillis();
                touch(view.getRootView(), MotionEvent.ACTION_DOWN, down, shown.exactCenterX(), shown.exactCenterY());
                touch(view.getRootView(), MotionEvent.ACTION_UP, down, shown.exactCenterX(), shown.exactCenterY());
            }
        }
    }

    private static float[] point(String xy, float[] offset) {
        String[] parts = xy.split(":");
        return new float[]{Float.parseFloat(parts[0]) - offset[0], Float.parseFloat(parts[1]) - offset[1]};
    }

    private static void touch(View window, int action, long down, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The window of the dialog in front, if one shows. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
    }

    /** Where a window's top left lies on the screen: a dialog's in the middle, or at the bottom when it asks so. */
    private float[] offset(View window) {
        View screen = top().getWindow().getDecorView();
        boolean bottom = window.getLayoutParams() instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) window.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        return new float[]{(screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / (bottom ? 1f : 2f)};
    }

    /**
     * NAME or NAME#N: the (N-th) view with this id name, else showing this text (its whole text or hint, else
     * one that begins with it), shown, enabled and on screen, in the dialog in front first, then in the top screen.
     * While there is none, the windows' lists are scrolled down, then up, to bring it on screen.
     */
    private View find(String click) {
        String name = click.replaceAll("#\\d+$", "");
        int nth = name.equals(click) ? 1 : Integer.parseInt(click.substring(name.length() + 1));
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog());
        }
        roots.add(top().getWindow().getDecorView());
        for (int direction : new int[]{1, -1}) {
            for (int step = 0; step < 100; step++) {
                for (View root : roots) {
                    for (boolean whole : new boolean[]{true, false}) {
                        List<View> found = new ArrayList<>();
                        collect(root, id, name, whole, found);
                        if (found.size() >= nth) {
                            return found.get(nth - 1);
                        }
                    }
                }
                boolean scrolled = false;
                for (View root : roots) {
                    scrolled |= scroll(root, direction);
                }
                shadowOf(Looper.getMainLooper()).idle();
                if (!scrolled) {
                    break;
                }
            }
        }
        return null;
    }

    private static void collect(View view, int id, String name, boolean whole, List<View> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // What a text view shows: its text, or its hint while it is empty.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : null;
        if (shown != null && shown.length() == 0) {
            shown = ((TextView) view).getHint();
        }
        boolean text = shown != null && (whole ? name.contentEquals(shown) : shown.toString().startsWith(name));
        if (view.isEnabled() && (id != 0 ? view.getId() == id : text)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, name, whole, found);
        }
    }

    /** Scrolls the first shown list under view that can go this way by two thirds of its height. */
    private static boolean scroll(View view, int direction) {
        if (view.isShown() && view.canScrollVertically(direction)) {
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(direction * view.getHeight() * 2 / 3);
            } else {
                view.scrollBy(0, direction * view.getHeight() * 2 / 3);
            }
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scroll(((ViewGroup) view).getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper while background work finishes and the sensors read, follows started and finished
     * activities, then shoots.
     */
    private void settle() throws Exception {
        for (int round = 0; round < 60; round++) {
            // Time goes on for the screen's delayed work as for the background threads.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sense();
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            // Screens under the top one that have finished are destroyed, as on a device.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    requestCodes.remove(i);
                    stack.remove(i).destroy();
                }
            }
            Activity top = top();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                int requestCode = -1;
                if (shadowOf(top).peekNextStartedActivityForResult() != null) {
                    requestCode = shadowOf(top).getNextStartedActivityForResult().requestCode;
                }
                shoot();
                // The new screen covers the top one: that one is paused, then stopped once the new one shows.
                ActivityController<? extends Activity> covered = stack.get(stack.size() - 1);
                covered.pause();
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, next).setup());
                requestCodes.add(requestCode);
                covered.stop();
                round = 0;
            } else if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                // What the screen posted before it finished runs before it is paused, as on a device.
                shadowOf(Looper.getMainLooper()).idle();
                done.pause();
                ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
                shown.restart();
                if (requestCode != -1) {
                    shadowOf(shown.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                shown.resume();
                done.stop().destroy();
                round = 0;
            }
        }
        shoot();
    }

    /** The readings of -Dheading and -Dtilt go to the listeners: gravity and a field pointing north and down. */
    private void sense() {
        if (shadowOf(sensors).getListeners().isEmpty()) {
            return;
        }
        double heading = Math.toRadians(Double.parseDouble(System.getProperty("heading", "0")));
        double tilt = Math.toRadians(Double.parseDouble(System.getProperty("tilt", "0")));
        // Lying flat, north is up the screen at heading 0; tilting turns both about the device's y axis.
        double[] gravity = {0, 0, 9.81}, field = {-20 * Math.sin(heading), 20 * Math.cos(heading), -40};
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            double[] v = type == Sensor.TYPE_ACCELEROMETER ? gravity : field;
            float[] values = {(float) (v[0] * Math.cos(tilt) + v[2] * Math.sin(tilt)), (float) v[1], (float) (v[2] * Math.cos(tilt) - v[0] * Math.sin(tilt))};
            Sensor sensor = sensors.getDefaultSensor(type);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
        }
    }

    private void shoot() throws Exception {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View dialog = dialog();
        if (dialog != null) {
            float[] offset = offset(dialog);
            canvas.drawARGB(100, 0, 0, 0);
            canvas.save();
            canvas.translate(offset[0], offset[1]);
            dialog.draw(canvas);
            canvas.restore();
        }
        File file = new File(out, String.format("%02d-%s.png", ++shot, top().getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + file);
    }
}
