// Stand-in for the Facebook SDK (sign-in and analytics service), which does not run here: it does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
