package com.lantavel.photolab;

import com.lantavel.photolab.CommonPlace.Common;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts on empty storage, kept in one folder since the editor holds its path in a static field;
 * AsyncTasks run in place, and time passes only through idle().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PhotoLabTestBase {
    /**
     * Relative to the working directory and made absolute once.
     */
    static final File STORAGE = new File("target/storage").getAbsoluteFile();

    @Before
    public void emptyStorage() throws IOException {
        if (STORAGE.exists()) {
            try (Stream<Path> files = Files.walk(STORAGE.toPath())) {
                // Reverse order puts each file before its folder, so every folder is empty when it
                // is deleted.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        STORAGE.mkdirs();
        // Environment.getExternalStorageDirectory() now gives STORAGE, so isFileFound and the app
        // look here.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // Reset for every test, because EditorTest replaces it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Puts the app's own effect pack on storage, unpacked
     */
    static void unpack(String effect) throws IOException {
        Common.unzip(new File("src/main/assets/th/" + effect + ".zip"), STORAGE + Common.SDCardPath);
    }

    static File stored(String path) {
        return new File(STORAGE + Common.SDCardPath + path);
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs whatever falls due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
