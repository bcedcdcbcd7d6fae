package com.pellenor.customer;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app under Robolectric, its host here, as a user would: the replacement backend runs,
 * the settings point at it, and the activity that the manifest names MAIN/LAUNCHER opens. What the
 * screen shows is written to target/screen/ (its texts, and a PNG where native graphics draw it).
 * Run it with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        JobTestSupport.startServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names no MAIN/LAUNCHER activity", launch);
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View screen = activity.getWindow().getDecorView();
        File out = new File("target/screen");
        out.mkdirs();
        String name = activity.getClass().getSimpleName();
        try (OutputStream text = new FileOutputStream(new File(out, name + ".txt"))) {
            text.write(JobTestSupport.allTexts(screen).getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new android.graphics.Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("AppLauncher: " + name + " is showing; its texts and picture are in " + out.getAbsolutePath());
    }
}
