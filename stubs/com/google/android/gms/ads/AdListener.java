// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener): callbacks for a
// banner load. Both do nothing by default, and subclasses override the ones they need.
package com.google.android.gms.ads;

/**
 * Unlike the SDK class, there are no open, close or click callbacks.
 */
public class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
