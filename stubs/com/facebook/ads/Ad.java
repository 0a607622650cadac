// Stand-in for the Facebook Audience Network (an ad service that does not run here): an ad placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
