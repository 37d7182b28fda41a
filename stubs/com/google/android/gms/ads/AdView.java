/* Stand-in for Google Mobile Ads, which is not served here: no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view: no banner is ever filled. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
