// Stand-in for the ad service's AdListener: callbacks that do nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The real AdListener also has failure, open, close and click callbacks.
     */
    public void onAdLoaded() {
    }
}
