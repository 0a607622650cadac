/*
 * Opens the app with HomeFragment. A static call opens the system picker for an image; the
 * picker's result is decoded into Common.Orizanal and Common.bitmap, and then EffectActivity is
 * opened. The static activity field ties the static pickFromGallery to the live instance, so
 * onCreate must have run before any call.
 */
package com.lantavel.photolab.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lantavel.photolab.CommonPlace.Common;
import com.lantavel.photolab.R;
import com.lantavel.photolab.fragments.HomeFragment;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends FragmentActivity {
    /**
     * Request code that lets onActivityResult tell the gallery result apart from other results.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Set in onCreate and read by pickFromGallery and by Optimization.
     */
    public static Activity activity;
    public static int counter;
    public static int Cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainContainer, new HomeFragment())
                    .commit();
        }
    }

    /**
     * Asks the gallery for the photo to apply the effect to
     */
    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The result comes back to the stored activity instance, that is, to this class's
        // onActivityResult.
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without data all return without
        // changing anything.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Common.Orizanal = BitmapFactory.decodeStream(in);
            in.close();
            // Both fields now refer to the same Bitmap object; no copy is made.
            Common.bitmap = Common.Orizanal;
            startActivity(new Intent(this, EffectActivity.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
