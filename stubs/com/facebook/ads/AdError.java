// Stand-in for the Facebook Audience Network (an ad service that does not run here): every load ends in
// this error, "no fill", reported on the main thread; no ad is ever loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /**
     * No code or message, unlike the SDK's.
     */
    public static final AdError NO_FILL = new AdError();

    static void reportNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}
