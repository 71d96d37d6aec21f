// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest): an empty request
// made through AdRequest.Builder. It holds no targeting data.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
