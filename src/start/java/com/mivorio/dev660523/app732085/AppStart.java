/*
 * Runs a single Robolectric test as a program: main hands the test class to JUnit, prints any
 * failure traces and exits with 0 on success or 1 otherwise. The test resolves the launcher
 * activity from the package's launch intent and brings it up. It polls the main looper until every
 * thumbnail has a drawable or ten seconds pass, then reports the screen and renders its decor view
 * to a PNG.
 */
package com.mivorio.dev660523.app732085;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's launcher activity with Robolectric as the host, prints what its screen shows
 * and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist and
        // their loads have been started.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        List<ImageView> thumbnails = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10000;
        int loaded;
        do {
            // Each pass sleeps so the loader's background thread can decode, then idles the main
            // looper to run the results it posted. With no thumbnails at all the loop ends after
            // one pass, because 0 is not less than 0.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            thumbnails.clear();
            collect(activity.getWindow().getDecorView(), thumbnails);
            loaded = 0;
            for (ImageView thumbnail : thumbnails) {
                loaded += thumbnail.getDrawable() != null ? 1 : 0;
            }
        } while (loaded < thumbnails.size() && System.currentTimeMillis() < deadline);

        System.out.println("Screen: " + launcher.getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        System.out.println("Thumbnails: " + thumbnails.size() + ", " + loaded + " with their images");

        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this relies on the decor view
        // having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the stream throws.
        File png = new File("target", "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getPath());
    }

    private static void collect(View view, List<ImageView> thumbnails) {
        // A view with the thumbnail id is taken as an ImageView and not searched further; other
        // groups are walked depth first.
        if (view.getId() == R.id.thumbnail) {
            thumbnails.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), thumbnails);
            }
        }
    }
}
