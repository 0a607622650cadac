/*
 * Keeps the chosen effect's name under one key in the app's private PhotoLab preferences, through
 * a SharedPreferences instance held per object.
 */
package com.lantavel.photolab.CommonPlace;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefranceActivityPrefs {
    private static final String PIP_NAME = "PipName";
    private final SharedPreferences prefs;

    public PrefranceActivityPrefs(Context context) {
        prefs = context.getSharedPreferences("PhotoLab", Context.MODE_PRIVATE);
    }

    /**
     * The chosen effect, e.g. Effect1
     */
    public String getPipName() {
        return prefs.getString(PIP_NAME, "");
    }

    public void setPipName(String pipName) {
        // apply updates the in-memory preferences at once and writes to disk later, so a following
        // getPipName already sees the new name.
        prefs.edit().putString(PIP_NAME, pipName).apply();
    }
}
