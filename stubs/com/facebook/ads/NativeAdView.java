// Stand-in for the Facebook Audience Network native ad view (an ad service that does not run here): no ad
// ever loads, so there is nothing to render but an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /**
     * Ignores nativeAd and type, unlike the SDK.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
