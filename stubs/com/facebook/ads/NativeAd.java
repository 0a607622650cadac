// Stand-in for the Facebook Audience Network native ad (an ad service that does not run here): every load
// answers no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends PlacedAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }
}
