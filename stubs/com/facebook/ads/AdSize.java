// Stand-in for the Facebook Audience Network (an ad service that does not run here): banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
