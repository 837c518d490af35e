/*
 * Runs the app's start the way a user would see it. It starts the StubServer, builds the activity
 * named by the manifest's launch intent and lets about three seconds of looper time pass. It then
 * draws the window into a bitmap, writes it out and prints what was opened. It uses the plain
 * Robolectric runner, so requests are not dropped afterwards.
 */
package com.belsatra.weixiao5313;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: `mvn -q test -Dtest=Launcher` starts the stand-in server, boots the app from its
 * manifest, opens the launcher activity, lets the splash run, and saves a picture of the screen
 * as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name from the launch intent, so the test follows whatever
        // launcher activity the manifest declares.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 30 steps of 100 ms on the looper clock, each followed by a short real sleep so network
        // replies can arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode is what makes draw paint real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Null if the launcher activity has not started another screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Opened " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight()
                + "), picture: " + file.getAbsolutePath()
                + (next == null ? "" : ", it went on to " + next.getComponent().getClassName()));
    }
}
