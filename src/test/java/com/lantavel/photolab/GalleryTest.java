/*
 * Checks the effect gallery reached from MainActivity's home screen. openGallery launches the
 * activity and taps the gallery button, which puts PreviewFragment on the back stack, and tile
 * finds a view inside one grid cell. The tests cover the grid's contents and the way back home,
 * unpacking tapped packs one after another, choosing an unpacked effect and passing a picked photo
 * to the editor, and Common.unzip with isFileFound called directly.
 */
package com.lantavel.photolab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.CommonPlace.PrefranceActivityPrefs;
import com.lantavel.photolab.act.EffectActivity;
import com.lantavel.photolab.act.MainActivity;
import com.lantavel.photolab.fragments.HomeFragment;
import com.lantavel.photolab.fragments.PreviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends PhotoLabTestBase {
    private MainActivity activity;

    private void openGallery() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        activity.findViewById(R.id.imggallery).performClick();
        idle(1);
    }

    private View tile(int position, int id) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The holder is null, leading to a NullPointerException, if the position is not laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void galleryShowsOneTilePerPreviewAndGoesBackHome() {
        openGallery();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.MainContainer) instanceof PreviewFragment);
        // One back-stack entry, which imgButtonAdd pops to return home.
        assertEquals(1, fragments.getBackStackEntryCount());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Two previews, laid out three per row.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Bitmap preview = ((BitmapDrawable) ((ImageView) tile(1, R.id.ThemePreviewImage)).getDrawable()).getBitmap();
        assertEquals(200, preview.getWidth());
        // Storage starts empty, so each pack shows its download icon.
        assertTrue(tile(1, R.id.download_icon).isShown());

        activity.findViewById(R.id.imgButtonAdd).performClick();
        idle(1);
        assertTrue(fragments.findFragmentById(R.id.MainContainer) instanceof HomeFragment);
    }

    @Test
    public void tappedTilesUnpackOneAfterTheOther() {
        openGallery();
        tile(0, R.id.ThemePreviewImage).performClick();
        // Both taps come before any idle, so each tile shows progress and only the first pack is
        // already copied to temp.
        tile(1, R.id.ThemePreviewImage).performClick();
        assertTrue(tile(0, R.id.LL_Progress).isShown());
        assertTrue(tile(1, R.id.LL_Progress).isShown());
        assertTrue(stored("temp/Effect1.zip").exists());

        // One second later the first pack is unpacked and its temp copy removed, while the second
        // has not started, so packs unpack in the order they were tapped.
        idle(1);
        assertTrue(Common.isFileFound("Effect1", "layers.json"));
        assertFalse(stored("temp/Effect1.zip").exists());
        assertFalse(Common.isFileFound("Effect2", "layers.json"));

        idle(1);
        assertTrue(Common.isFileFound("Effect2", "mask_right.png"));
        assertFalse(stored("temp/Effect2.zip").exists());
        idle(1);
        for (int position = 0; position < 2; position++) {
            // With both packs done, neither tile shows a download icon or progress.
            assertFalse(tile(position, R.id.download_icon).isShown());
            assertFalse(tile(position, R.id.LL_Progress).isShown());
        }
    }

    @Test
    public void unpackedTileChoosesTheEffectAndPicksThePhoto() throws IOException {
        // The pack is already unpacked, so the tap chooses Effect2 instead of downloading it.
        unpack("Effect2");
        openGallery();
        tile(1, R.id.ThemePreviewImage).performClick();
        assertEquals("Effect2", new PrefranceActivityPrefs(activity).getPipName());
        ShadowActivity main = shadowOf(activity);
        Intent pick = main.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The resolver serves a 40 by 30 PNG for the content uri named in the picker result.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Both shared bitmaps take the picked image's size before EffectActivity opens.
        assertEquals(40, Common.Orizanal.getWidth());
        assertEquals(30, Common.bitmap.getHeight());
        assertEquals(EffectActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
    }

    private static File zipOf(String entry) throws IOException {
        // The same file is used on every call and replaced each time; its one entry holds "{}".
        File zip = new File(STORAGE, "test.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("{}".getBytes("UTF-8"));
        }
        return zip;
    }

    @Test
    public void unzipMakesNestedFoldersWithinItsOwnAndIsFileFoundTellsUnpackedEffects() throws IOException {
        assertFalse(Common.isFileFound("Effect9/inner", "layers.json"));
        // The entry's folders are created along the way even though the zip has no directory
        // entries.
        Common.unzip(zipOf("Effect9/inner/layers.json"), STORAGE + Common.SDCardPath);
        assertTrue(Common.isFileFound("Effect9/inner", "layers.json"));
        // isFileFound checks only the exact folder it is given, not its subfolders.
        assertFalse(Common.isFileFound("Effect9", "layers.json"));

        try {
            Common.unzip(zipOf("../layers.json"), STORAGE + Common.SDCardPath);
            fail();
        } catch (IOException refused) {
            // The escaping entry is refused before anything is written beside the storage root.
            assertFalse(new File(STORAGE, "layers.json").exists());
        }
    }
}
