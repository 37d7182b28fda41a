/* Stand-in for AppLovin's SDK, which is not served here: no ad is ever filled. */
package com.applovin.sdk;

public interface AppLovinAd {
}
