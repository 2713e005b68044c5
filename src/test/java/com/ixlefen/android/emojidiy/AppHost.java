/*
 * Drives the app's real launch path under Robolectric. launchController stops store billing from
 * binding, resolves the launcher intent, steps the main looper in 100 ms slices until the splash
 * records its next activity, then builds that activity from the recorded intent. launch and
 * launchController are static so other tests reuse them to reach the main screen. start then gives
 * the screen time to load, prints the visible view tree through the recursive print and draws the
 * window into a PNG, using the native graphics mode and the screen qualifiers set on the class.
 */
package com.ixlefen.android.emojidiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.main.MainActivity;
import com.ixlefen.android.emojidiy.main.SplashActivity;

import org.junit.Rule;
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
import java.io.OutputStream;
import java.time.Duration;

import testing.BackendRule;

/**
 * The start command: plays the host's part. It starts the backend stand-in in-process and points
 * the app at it, launches the manifest's launcher activity (SplashActivity) as the launcher does,
 * runs the looper on to MainActivity, then prints the screen's view tree and writes a screenshot
 * to target/app-start.png (or the file named by the system property apphost.png). Run it with
 * {@code mvn -B verify -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Launches the launcher activity and runs the looper until the splash has gone on to the main screen. */
    public static MainActivity launch() {
        return launchController().get();
    }

    /** As {@link #launch()}, with the main screen's controller (to send it to the background and back). */
    public static ActivityController<MainActivity> launchController() {
        Context app = RuntimeEnvironment.getApplication();
        // As on a device without the Play Store: Play Billing's service does not bind, and an
        // unbind calls no onServiceDisconnected (Robolectric's defaults would have the billing
        // client reconnect without end).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Resolved through the package manager, so the run fails if the manifest's launcher is not
        // SplashActivity instead of starting the splash by name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the splash through create, start and resume, so its timers and ad loading
        // begin.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = null;
        // The splash waits for its ad (at most 15 s of its progress bar) before it goes on.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the recorded start, so the intent must be kept in
            // next rather than read again.
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertTrue("the splash went on", next != null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Takes the splash through the rest of its lifecycle before the main screen is built from
        // the very intent the splash sent, extras included.
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Runs what setup posted to the main looper before the controller is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        // Lets the lists load from the backend and their images arrive.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        View decor = main.getWindow().getDecorView();
        System.out.println("\nScreen: " + main.getClass().getName());
        print(decor, "");
        // Sized from the decor view's laid-out width and height, so the image covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("apphost.png", "target/app-start.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect for that format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // No id (-1) and ids made at run time (no package byte) have no name.
        String id = view.getId() > 0xffffff ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass, buttons included, also prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of the tree indents by two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
