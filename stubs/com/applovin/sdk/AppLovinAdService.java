/* Stand-in for AppLovin's SDK, which is not served here: no ad is ever filled. */
package com.applovin.sdk;

public class AppLovinAdService {
    /** AppLovin's "no fill" error code */
    public static final int NO_FILL = 204;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (listener != null) {
            listener.failedToReceiveAd(NO_FILL);
        }
    }
}
