// Stand-in for the Facebook Audience Network (an ad service that does not run here): what the native ad and the
// interstitial share; every load answers no fill.
package com.facebook.ads;

abstract class PlacedAd implements Ad {
    private final String placementId;
    private AdListener listener;

    PlacedAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.reportNoFill(this, listener);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
