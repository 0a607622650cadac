/*
 * Holds state and helpers shared across screens: the app folder on external storage, ad
 * identifiers, the bitmaps passed from photo pick to editor, and effect-pack handling. An effect
 * pack is a zip that unzip extracts into a folder beneath SDCardPath, and isFileFound later checks
 * that folder for a given file.
 */
package com.lantavel.photolab.CommonPlace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Common {
    /**
     * Begins and ends with a slash because callers join it directly between the storage directory
     * and a folder or file name, as isFileFound does.
     */
    public static String SDCardPath = "/PixcelPLab/";

    // Ad keys: placeholders until the app has its own
    public static String TestDeviceFB = "FB_TEST_DEVICE_HASH";
    public static String TestDeviceID = "ADMOB_TEST_DEVICE_ID";
    public static String FB_Native_KEY = "FB_NATIVE_PLACEMENT_ID";
    public static String FB_BANNER_KEY = "FB_BANNER_PLACEMENT_ID";
    public static String AM_BANNER_ON_HOME = "ADMOB_BANNER_UNIT_ID";
    public static String AM_INTERTITIAL = "ADMOB_INTERSTITIAL_UNIT_ID";

    /**
     * Working copy of the picked photo; the editor replaces it with a new bitmap once the photo is
     * moved, while Orizanal keeps the picked one.
     */
    public static Bitmap bitmap;
    public static Bitmap Orizanal;
    public static Bitmap FinalBitmap;
    public static Bitmap mBitmapBrush;

    /**
     * Is the file saved in the folder under the app's storage?
     */
    public static boolean isFileFound(String folder, String fileName) {
        // The folder is joined as text, not resolved, so it may hold subfolders such as
        // "Effect9/inner"; the file is looked for only in that exact folder.
        return new File(Environment.getExternalStorageDirectory() + SDCardPath + folder, fileName).exists();
    }

    /**
     * Is the effect's default file saved in the effect's folder?
     */
    public static boolean isShimmerDefaultFileFound(String pipName, String fileName) {
        return isFileFound(pipName, fileName);
    }

    /**
     * Extracts every entry of the zip under targetDir; an entry that would land outside it is refused
     */
    public static void unzip(File zipFile, String targetDir) throws IOException {
        // The trailing separator stops a sibling such as PixcelPLab2 from passing the prefix
        // check, and it also refuses an entry that resolves to the target folder itself.
        String root = new File(targetDir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File file = new File(targetDir, entry.getName());
                // Canonical paths resolve "..", so "../layers.json" under /s/PixcelPLab/ becomes
                // /s/layers.json, fails the prefix and aborts the unzip; files from earlier
                // entries stay on disk.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new ZipException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because a zip may list a file without a separate
                // directory entry for its folder.
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } finally {
            // Closing in finally releases the archive even when an entry is refused or a write
            // fails.
            zip.close();
        }
    }

    /**
     * Opens the publisher's page in the store
     */
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Lantavel")));
    }
}
