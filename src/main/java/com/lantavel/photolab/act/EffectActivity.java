/*
 * Hosts the effect screen. It stores itself in the static activity field for other code to reach,
 * and only on a first start places PhotoLabMainFragment into MainContainer.
 */
package com.lantavel.photolab.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lantavel.photolab.R;
import com.lantavel.photolab.fragments.PhotoLabMainFragment;

public class EffectActivity extends FragmentActivity {
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // After a recreation the fragment manager restores the earlier fragment, and replacing it
        // here would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainContainer, new PhotoLabMainFragment())
                    .commit();
        }
    }
}
