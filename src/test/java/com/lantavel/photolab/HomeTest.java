/*
 * Checks MainActivity's home screen. Launch lands on HomeFragment with four menu buttons shown and
 * both ad containers empty. My Work finishes home and opens MyCreationActivity with a slide
 * transition, My Creation lists the JPEGs saved in the Gallery folder, and rate-us and more-apps
 * open store pages. launch advances the main looper one second so that posted work, such as the
 * ads' no-fill callbacks, has run.
 */
package com.lantavel.photolab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.lantavel.photolab.act.MainActivity;
import com.lantavel.photolab.act.MyCreationActivity;
import com.lantavel.photolab.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends PhotoLabTestBase {
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return activity;
    }

    @Test
    public void launchShowsTheHomeMenuWithEmptyAdContainers() {
        MainActivity activity = launch();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        assertTrue(shown instanceof HomeFragment);
        // Each button is checked as actually on screen, not merely present.
        for (int id : new int[]{R.id.imggallery, R.id.imgmywork, R.id.imgMoreApp, R.id.imgrateus}) {
            assertTrue(shown.getView().findViewById(id).isShown());
        }
        // The ads answer no fill, the banner's fallback too
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adViewContainer1)).getChildCount());
    }

    @Test
    public void myWorkLeavesHomeForMyCreation() {
        MainActivity activity = launch();
        activity.findViewById(R.id.imgmywork).performClick();
        ShadowActivity home = shadowOf(activity);
        // Home finishes itself instead of staying beneath My Creation.
        assertTrue(activity.isFinishing());
        assertEquals(MyCreationActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
        // The new screen slides in from the right and home leaves to the left.
        assertEquals(R.anim.right_in, home.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_out, home.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void myCreationListsTheSavedPictures() throws IOException {
        // Before the Gallery folder exists, the grid is simply empty.
        assertEquals(0, myCreation().getAdapter().getCount());
        stored("Gallery").mkdirs();
        for (String name : new String[]{"magic_1.jpg", "magic_2.jpg"}) {
            try (OutputStream out = new FileOutputStream(stored("Gallery/" + name))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A new activity is needed because the list is read when the screen is set up.
        GridView grid = myCreation();
        assertEquals(2, grid.getAdapter().getCount());
        // A null convert view makes the adapter build a new tile, which must carry the picture.
        assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
    }

    private GridView myCreation() {
        return (GridView) Robolectric.setupActivity(MyCreationActivity.class).findViewById(R.id.gridMyCreation);
    }

    @Test
    public void rateUsOpensTheAppsStorePageAndMoreAppsThePublishers() {
        MainActivity activity = launch();
        // Index-aligned with buttons, so each button is paired with the store page it should open.
        String[] pages = {"market://details?id=com.lantavel.photolab", "market://search?q=pub:Lantavel"};
        int[] buttons = {R.id.imgrateus, R.id.imgMoreApp};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(pages[i], store.getDataString());
        }
    }
}
