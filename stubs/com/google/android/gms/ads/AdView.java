// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView): an empty banner
// view. It never contacts an ad service. loadAd reports a failure straight away with error code
// 0 (internal error) to the listener, if one is set, so onAdLoaded is never called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final int ERROR_CODE_INTERNAL_ERROR = 0;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The failure callback runs before loadAd returns, whereas the SDK reports load results later,
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_INTERNAL_ERROR);
        }
    }
}
