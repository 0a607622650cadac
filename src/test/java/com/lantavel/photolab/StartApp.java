/*
 * Renders the app's first screen to an image. MainActivity is built on a 360 by 640 dp xhdpi
 * screen, the main looper runs two seconds of posted work, and the window's decor view is drawn
 * into a PNG. Because the class does not extend PhotoLabTestBase, storage is neither emptied nor
 * redirected.
 */
package com.lantavel.photolab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lantavel.photolab.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: opens MainActivity as the launcher does, on a phone-sized screen, and writes the screen to
 * target/screen.png. Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        // At xhdpi's 2 pixels per dp the configured screen is 720 by 1280 pixels; the bitmap takes
        // whatever size the decor view was laid out to.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory and overwrites any earlier image.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
