/*
 * Resolves the launcher activity through the package manager rather than naming a class. It builds
 * that activity from the launch intent, then moves the main looper's clock on by 2.5 s so the
 * splash's delayed start fires, and builds the activity that start asked for. show draws each
 * screen's decor view into a bitmap under native graphics and writes it out as PNG.
 */
package com.fennotor.speechtotextsms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: launches the manifest's launcher activity, lets the 2.5 s splash
 * pass, prints which activity shows and saves a screenshot of each screen under target/. Its name
 * keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        // setClassName makes the intent explicit, so buildActivity gets a concrete component.
        Activity splash = show(launch.setClassName(launcher.packageName, launcher.name));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The next started activity is the one the splash launched when its delay ran out.
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException, IOException {
        // Turning the component's class name into an Activity class lets one method build any
        // screen an intent names; a class that is not an Activity fails in asSubclass with
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view, which setup has already measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file goes to target/ under the working directory of the run, and
        // that folder must exist for FileOutputStream to open it.
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Android ignores the quality argument for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + type.getName() + ", screenshot " + file);
        return activity;
    }
}
