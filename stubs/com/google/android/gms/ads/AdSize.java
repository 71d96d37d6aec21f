// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize): only the
// SMART_BANNER marker the app passes to AdView.setAdSize. It carries no dimensions.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
