// Stand-in for the ad service's MoPubView: only declared by MyActivity, never used.
package com.mopub.mobileads;

/**
 * Not a View here, unlike the real MoPubView, which is a FrameLayout.
 */
public class MoPubView {
}
