package com.braredor.scan.scanningking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: does the host's part under Robolectric. It creates the application from the manifest,
 * launches the launcher activity, follows every activity the app starts (and hands results back),
 * makes the clicks given in -Dclicks (view id names or texts, "back" for the back key, "allow" to allow
 * the permission the app asked for, "wait" to let background work go on) and writes a PNG of each
 * screen it reaches into -Dscreens (default target/screens). -Dpictures=a.jpg,b.jpg puts pictures in the
 * device's Pictures folder; -Dcamera.picture=FILE is what the camera sees. No assertions.
 * Run: mvn -q test -Dtest=AppStart -Dclicks=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private File out;
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.ensureStarted();
        out = new File(System.getProperty("screens", "target/screens"));
        out.mkdirs();
        // The device's gallery: the pictures given in -Dpictures.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (String picture : System.getProperty("pictures", "").split(",")) {
            if (!picture.trim().isEmpty()) {
                gallery.mkdirs();
                Files.copy(new File(picture.trim()).toPath(), new File(gallery, new File(picture.trim()).getName()).toPath());
            }
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        stack.add(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
        requestCodes.add(-1);
        settle();
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.trim().isEmpty()) {
                continue;
            }
            Activity top = top();
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (click.trim().equals("back")) {
                top.onBackPressed();
            } else if (click.trim().equals("wait")) {
                System.out.println("wait");
            } else if (click.trim().equals("allow") && asked != null && asked != answered) {
                answered = asked;
                // The system's permission prompt: the user allows what the app asked for.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                System.out.println("allow " + String.join(" ", asked.requestedPermissions));
            } else {
                View view = find(click.trim());
                System.out.println("click " + click + (view == null ? ": no such view on " + top.getClass().getSimpleName() : ""));
                // A tap on a view that takes no clicks goes to the nearest parent that does (a list tile).
                while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view != null && view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (view != null) {
                    view.performClick();
                }
            }
            settle();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** A view by id name, else by its text, in the showing dialog first, then in the top screen. */
    private View find(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                view = AppTestSupport.byText(root, name);
            }
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Runs the main looper while background work finishes, follows started and finished activities, then shoots. */
    private void settle() throws Exception {
        for (int round = 0; round < 60; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Activity top = top();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                int requestCode = -1;
                if (shadowOf(top).peekNextStartedActivityForResult() != null) {
                    requestCode = shadowOf(top).getNextStartedActivityForResult().requestCode;
                }
                shoot();
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.add(Robolectric.buildActivity(cls, next).setup());
                requestCodes.add(requestCode);
                round = 0;
            } else if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                if (requestCode != -1) {
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                // What the screen posted before it finished runs before it is destroyed, as on a device.
                shadowOf(Looper.getMainLooper()).idle();
                done.pause().stop().destroy();
                stack.get(stack.size() - 1).resume();
                round = 0;
            }
        }
        shoot();
    }

    private void shoot() throws Exception {
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(100, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File file = new File(out, String.format("%02d-%s.png", ++shot, top.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + file);
    }
}
