// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.InterstitialAd): a
// full-screen ad that never loads. It never contacts an ad service, isLoaded() is always false,
// and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Lacks the SDK's setAdListener, so no load callback ever fires.
 */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
