/*
 * Runs the outbound app's start-up in a Robolectric test on a 960 by 600 dp landscape mdpi screen.
 * A local backend is started and its URL put into AppConfig before any activity exists. The splash
 * activity is created and the main looper is advanced so its delayed work runs. The activity it
 * started is then built by hand from that intent. The home window, plus any dialog over it, is
 * printed as text and drawn into a PNG under target.
 */
package com.dratavia.outbound;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import u3.AppConfig;

/**
 * The start: does the host's part under Robolectric. Starts the backend stand-in on 127.0.0.1,
 * points the app at it, launches the launcher activity with its permissions granted, lets the
 * splash run into the home screen, prints the texts on screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(0).start();
        AppConfig.baseUrl = backend.baseUrl();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric's main looper is paused, so this runs the tasks due within two seconds of
        // fake time; the splash's move to the next screen must fall in that window, or next is
        // null below.
        ShadowLooper.idleMainLooper(2, SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records started intents, so the next activity is created here from the
        // recorded class name and the same intent, which keeps its extras.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(1, SECONDS);

        System.out.println("screen: " + home.getClass().getSimpleName());
        View screen = home.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog is its own window and not part of the activity's decor view, so it is drawn
        // separately over the dimmed screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            printTexts(window);
            canvas.drawColor(Color.argb(96, 0, 0, 0));
            // Centres the dialog: with a 960 by 600 screen and a 400 by 200 dialog, the canvas
            // moves by (280, 200).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File png = new File("target/start-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
        backend.stop();
    }

    /**
     * Prints non-empty TextView texts depth first in child order; a view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
