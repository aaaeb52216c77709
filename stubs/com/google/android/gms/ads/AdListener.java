// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the ad events a listener
// may hear. The stand-in never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
