// Stand-in for the Google Mobile Ads banner (an ad service that does not run here): an empty view whose every
// load answers no fill, posted to the main thread to whichever listener is set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.reportNoFill(() -> listener);
    }
}
