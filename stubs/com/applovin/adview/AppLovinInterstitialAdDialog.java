/* Stand-in for AppLovin's SDK, which is not served here: no ad is ever filled. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;

public class AppLovinInterstitialAdDialog {
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    /** No ad is loaded, so nothing is shown. */
    public void show() {
    }
}
