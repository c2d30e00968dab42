package com.elrirel.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not one of the tests): starts the app from its launcher activity
 * under Robolectric, runs the main looper until the next screen has been started, brings that
 * screen up, prints which activity is showing and saves a PNG of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("launcher " + launch.getComponent().getClassName() + " is not in the build yet");
            return;
        }
        Activity showing = bringUp(launch);
        System.out.println("launcher: " + showing.getClass().getName());

        // The launch screen moves on by itself: its steps run on the main looper and a pool
        // thread, so the looper is advanced a little at a time until a next screen is started.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null) {
            showing = bringUp(next);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("showing: " + showing.getClass().getName()
                + (showing.isFinishing() ? " (finishing)" : ""));

        View decor = showing.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** Creates, starts and resumes the screen; a screen that stops on the way says where. */
    private static Activity bringUp(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            StackTraceElement at = cause.getStackTrace().length > 0 ? cause.getStackTrace()[0] : null;
            for (StackTraceElement element : cause.getStackTrace()) {
                if (element.getClassName().startsWith("com.elrirel") || element.getClassName().startsWith("unnamed")) {
                    at = element;
                    break;
                }
            }
            System.out.println(type.getName() + " stops: " + cause + (at != null ? " at " + at : ""));
        }
        return controller.get();
    }
}
