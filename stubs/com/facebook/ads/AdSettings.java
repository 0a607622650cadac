// Stand-in for the Facebook Audience Network (an ad service that does not run here): test devices are ignored.
package com.facebook.ads;

public final class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
