/*
 * Builds one full-screen Facebook interstitial ad for the activity that MainActivity last stored,
 * and shows it as soon as it has loaded. The ad sits in a static field, so each call to
 * loadAudience replaces the ad held before. Load errors, clicks and impressions are ignored.
 */
package com.lantavel.photolab.CommonPlace;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.lantavel.photolab.act.MainActivity;

public class Optimization {
    private static final String FB_INTERSTITIAL_KEY = "FB_INTERSTITIAL_PLACEMENT_ID";
    private static InterstitialAd interstitialAd;

    /**
     * Preloads a Facebook interstitial and shows it once it has loaded
     */
    public static void loadAudience() {
        // MainActivity.activity is only set in MainActivity.onCreate, so this must run after that
        // activity has been created.
        interstitialAd = new InterstitialAd(MainActivity.activity, FB_INTERSTITIAL_KEY);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The listener is attached before loading starts, so onAdLoaded is in place when the load
        // completes.
        interstitialAd.loadAd();
    }
}
