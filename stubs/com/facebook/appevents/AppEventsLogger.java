// Stand-in for the Facebook SDK's app events (analytics service), which does not run here: it does nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
