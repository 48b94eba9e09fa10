/*
 * Looks up the launcher intent's component class, then builds, creates, starts and resumes that
 * activity with Robolectric and calls idle. It then draws the window's decor view into a bitmap
 * and writes it out as a PNG.
 */
package com.daldavia.signaturemaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: opens the activity that the launcher resolves, under the app class,
 * writes a picture of its screen and prints where. It asserts nothing, so the test run leaves it out.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = launcherIntent();
        // The intent must name a component, or getComponent gives null and this line throws;
        // asSubclass throws ClassCastException when that class is not an Activity.
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, launcher).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // once setup has run.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target", "start-screen.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Started " + launched.getName() + "; its screen: " + file);
    }
}
