/* Stand-in for Google Mobile Ads, which is not served here: no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** No ad is ever filled. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
