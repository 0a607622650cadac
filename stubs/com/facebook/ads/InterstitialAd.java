// Stand-in for the Facebook Audience Network interstitial (an ad service that does not run here): every load
// answers no fill, so there is never an ad to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacedAd {
    /**
     * context is ignored, unlike in the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        return false;
    }
}
