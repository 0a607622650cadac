/*
 * Drives the photo editor, EffectActivity, under Robolectric on the storage prepared by
 * PhotoLabTestBase. Most tests unpack an effect pack from the app's assets, store its name in
 * preferences, seed the shared Common bitmaps with a red 320 by 320 photo, and advance the main
 * looper so rendering completes. They then check the masked layers in RL_MagicEffect, the frames,
 * that no progress dialog stays open, where filters are built, switching effects, moving the photo
 * and saving the result. The last two tests check MaskLayout and MultiTouchListener on their own,
 * outside any activity.
 */
package com.lantavel.photolab;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.CommonPlace.PrefranceActivityPrefs;
import com.lantavel.photolab.MaskLayout.MaskLayout;
import com.lantavel.photolab.act.EffectActivity;
import com.lantavel.photolab.act.SaveImageActivity;
import com.lantavel.photolab.fragments.PhotoLabMainFragment;
import com.lantavel.photolab.multiTouchLib.MultiTouchListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends PhotoLabTestBase {
    /**
     * The device's media store, which takes what the app inserts (Robolectric's own refuses any _data)
     */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning a row uri rather than null lets the save flow go on, while
            // ShadowContentResolver still records the insert that saveWritesTheJpegAndShowsIt
            // reads back.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set anew by every openEditor call, so a second call in one test replaces the activity under
     * check.
     */
    private EffectActivity activity;

    /**
     * The editor as MainActivity leaves it: the effect chosen and a red photo picked
     */
    private void openEditor(String effect) {
        // Stored before the activity is built so that its setup renders this effect.
        new PrefranceActivityPrefs(RuntimeEnvironment.getApplication()).setPipName(effect);
        Common.Orizanal = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Common.Orizanal.eraseColor(Color.RED);
        // Both fields point at one bitmap, so a later assertNotSame shows that the editor made a
        // new working copy.
        Common.bitmap = Common.Orizanal;
        activity = Robolectric.buildActivity(EffectActivity.class).setup().get();
        // Five seconds of looper time let delayed and posted rendering steps finish; AsyncTasks
        // already run in place.
        idle(5);
    }

    private ViewGroup layers() {
        // Holds one child per rendered mask layer, which the tests count.
        return (ViewGroup) activity.findViewById(R.id.RL_MagicEffect);
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean progressShowing() {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The result is null when no dialog was ever shown, so a progress dialog that never
        // appeared and one that was dismissed both read as not showing.
        return progress != null && progress.isShowing();
    }

    @Test
    public void twoMaskEffectEndsWithTwoMaskedLayersOverItsBackground() throws IOException {
        unpack("Effect2");
        openEditor("Effect2");
        assertEquals(2, layers().getChildCount());
        // Effect2's first mask is opaque on its left half only
        Bitmap first = draw(layers().getChildAt(0));
        // At x 40 the pixel lies in the left half of the 320-wide layer, and at 280 it lies in the
        // right half.
        assertEquals(255, Color.alpha(first.getPixel(40, 160)));
        assertEquals(0, Color.alpha(first.getPixel(280, 160)));
        // Once rendering is done, the background and frame are visible and the GPU preview is
        // hidden.
        assertTrue(activity.findViewById(R.id.imgBgMain).isShown());
        assertTrue(((ImageView) activity.findViewById(R.id.imgBgMain)).getDrawable() != null);
        assertTrue(activity.findViewById(R.id.imgframeMain).isShown());
        assertFalse(activity.findViewById(R.id.GPUImageViewCroppedImage).isShown());
        assertFalse(progressShowing());
    }

    @Test
    public void missingFilesOfAnEffectAddNoLayerAndHideTheFrames() throws IOException {
        unpack("Effect1");
        // Both files are removed before the editor opens, so it meets a pack that has a layer
        // description but no mask or frame.
        stored("Effect1/mask1.png").delete();
        stored("Effect1/frame.png").delete();
        openEditor("Effect1");
        assertEquals(0, layers().getChildCount());
        // A missing frame hides both frame views instead of showing an empty image.
        assertEquals(View.GONE, activity.findViewById(R.id.imgframeMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgframe).getVisibility());
        assertFalse(progressShowing());

        // With the layer description gone as well, a fresh editor must still finish without layers
        // and close its progress dialog.
        stored("Effect1/layers.json").delete();
        openEditor("Effect1");
        assertEquals(0, layers().getChildCount());
        assertFalse(progressShowing());
    }

    @Test
    public void layersAreFilteredOffTheUiThread() throws IOException {
        unpack("Effect2");
        // Each layer's task on a worker thread, noting the filters it built before the UI thread ran again
        List<GPUImageFilterGroup> builtOnWorker = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Cleared before each task so that a group left by the previous layer cannot be
            // counted for this one.
            PhotoLabMainFragment.filterGroup = null;
            // A fresh thread per task, joined at once, moves the work off the main thread while
            // keeping the same run order as Runnable::run.
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            builtOnWorker.add(PhotoLabMainFragment.filterGroup);
        });
        openEditor("Effect2");
        assertEquals(2, layers().getChildCount());
        // One task per layer, and each one left a non-null filter group behind.
        assertEquals(2, builtOnWorker.size());
        assertFalse(builtOnWorker.contains(null));
        assertFalse(progressShowing());
    }

    @Test
    public void tappingAnotherUnpackedEffectRendersItInstead() throws IOException {
        unpack("Effect1");
        unpack("Effect2");
        openEditor("Effect1");
        assertEquals(1, layers().getChildCount());
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.Theme_recycler_view);
        // Position 1 of the strip is Effect2, which is already unpacked, so a tap switches to it
        // instead of downloading.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        idle(5);
        assertEquals("Effect2", new PrefranceActivityPrefs(activity).getPipName());
        // The count is two, not three, because Effect1's layers are replaced rather than kept
        // beside the new ones.
        assertEquals(2, layers().getChildCount());
        assertFalse(progressShowing());
    }

    @Test
    public void editingMovesThePhotoAndRendersTheEffectOnIt() throws IOException {
        unpack("Effect2");
        openEditor("Effect2");
        // The same button enters edit mode and, when pressed again, applies the edit; its icon
        // shows ic_true while editing.
        ImageView edit = (ImageView) activity.findViewById(R.id.imgReset);
        edit.performClick();
        idle(1);
        ImageView photo = (ImageView) activity.findViewById(R.id.imgMain);
        assertTrue(photo.isShown());
        // While editing, the raw photo is shown alone and the layers are hidden.
        assertFalse(layers().isShown());
        assertSame(Common.Orizanal, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(R.drawable.ic_true, shadowOf(edit.getDrawable()).getCreatedFromResId());

        long now = SystemClock.uptimeMillis();
        // A one-finger drag from (160, 160) to (260, 160) shifts the photo 100 pixels to the
        // right.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 160, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 260, 160, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 260, 160, 0));
        edit.performClick();
        // The photo moved 100 pixels to the right, leaving the left edge empty
        assertNotSame(Common.Orizanal, Common.bitmap);
        assertEquals(0, Color.alpha(Common.bitmap.getPixel(50, 160)));
        // Pixel 200 now holds source pixel 100, which was red, while pixel 50 has no source pixel.
        assertEquals(Color.RED, Common.bitmap.getPixel(200, 160));

        idle(5);
        // Applying the edit renders the effect again on the moved photo, once more with both
        // layers.
        assertEquals(2, layers().getChildCount());
        assertTrue(layers().isShown());
        assertFalse(progressShowing());
    }

    @Test
    public void saveWritesTheJpegAndShowsIt() throws IOException {
        unpack("Effect2");
        openEditor("Effect2");
        View finalImage = activity.findViewById(R.id.FL_ImageFinal);
        // Registered after setup and just before saving, for the media authority that the save
        // inserts into.
        ShadowContentResolver.registerProviderInternal("media", new DeviceMediaStore());
        activity.findViewById(R.id.imgButtonImage).performClick();

        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), shown.getComponent().getClassName());
        // FinalURI carries a file path, not a content uri.
        String path = shown.getStringExtra("FinalURI");
        // The image lands in the Gallery folder of the app's storage, named magic_ followed by
        // digits.
        assertTrue(path, path.matches(STORAGE + "/PixcelPLab/Gallery/magic_\\d+\\.jpg"));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        BitmapFactory.decodeFile(path, saved);
        assertEquals("image/jpeg", saved.outMimeType);
        // The JPEG has the laid-out size of FL_ImageFinal, so the whole final view is what gets
        // saved.
        assertEquals(finalImage.getWidth(), saved.outWidth);
        assertEquals(finalImage.getHeight(), saved.outHeight);
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The media store row points at the same file through its DATA column.
        assertEquals(path, inserted.getAsString(MediaStore.Images.ImageColumns.DATA));
        // The editor finishes itself once the save screen is started.
        assertTrue(activity.isFinishing());

        // Opening the save screen with the very intent the editor sent checks that it loads the
        // saved file at its full width.
        SaveImageActivity saveImage = Robolectric.buildActivity(SaveImageActivity.class, shown).setup().get();
        ImageView picture = (ImageView) saveImage.findViewById(R.id.imgSavedImage);
        assertEquals(saved.outWidth, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void maskLayoutShowsItsChildOnlyUnderTheMasksOpaquePart() {
        MaskLayout layout = new MaskLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(layout.getContext());
        child.setBackgroundColor(Color.BLUE);
        layout.addView(child);
        // A 20 by 10 mask that is opaque white over its left 10 columns and transparent on the
        // right.
        Bitmap mask = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Paint opaque = new Paint();
        opaque.setColor(Color.WHITE);
        new Canvas(mask).drawRect(0, 0, 10, 10, opaque);
        layout.setMask(new BitmapDrawable(layout.getResources(), mask));
        layout.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 20, 10);
        Bitmap drawn = draw(layout);
        // Pixel (5, 5) lies under the opaque part and shows the blue child, while (15, 5) lies
        // under the clear part and comes out transparent.
        assertEquals(Color.BLUE, drawn.getPixel(5, 5));
        assertEquals(0, Color.alpha(drawn.getPixel(15, 5)));
    }

    @Test
    public void multiTouchMovesByTheDragAndScalesAndRotatesByThePinch() {
        View view = new View(RuntimeEnvironment.getApplication());
        MultiTouchListener listener = new MultiTouchListener();
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 50, 0));
        // The drag from (10, 10) to (40, 50) moves the view by 30 and 40.
        assertEquals(30, view.getTranslationX(), 0.01);
        assertEquals(40, view.getTranslationY(), 0.01);

        // Fingers 100 apart side by side, then 200 apart one above the other
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0));
        listener.onTouch(view, twoFingers(MotionEvent.ACTION_MOVE, 0, 200));
        // The span between the fingers grows from 100 to 200, giving a scale of 2, and the line
        // between them turns from 0 to 90 degrees.
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(2, view.getScaleY(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
    }

    private static MotionEvent twoFingers(int action, float secondX, float secondY) {
        // Pointer ids are 0 and 1; the first finger stays at the origin and only the second is
        // placed.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[1].x = secondX;
        coords[1].y = secondY;
        // Two pointers, with unit x and y precision and no flags or edge bits.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
