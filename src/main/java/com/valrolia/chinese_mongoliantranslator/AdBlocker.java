/*
 * Matches a URL's host, and each parent domain of it, against a fixed set of ad domains, and
 * builds the empty plain-text response a WebView client can return in place of a matched request.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * WebViewの広告リクエストを空のレスポンスで止める
 */
public class AdBlocker {

    /** 広告ホスト (サブドメインも含む) */
    private static final Set<String> AD_HOSTS = new HashSet<>(Arrays.asList(
            "doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google.com",
            "google-analytics.com", "googletagservices.com", "amazon-adsystem.com", "adnxs.com",
            "criteo.com", "taboola.com", "outbrain.com", "scorecardresearch.com", "moatads.com",
            "applovin.com", "applvn.com"));

    /**
     * Drops one leading label per pass: "pagead2.googlesyndication.com" misses, then
     * "googlesyndication.com" hits. Only whole labels are removed, so "notdoubleclick.net" never
     * becomes "doubleclick.net". Input with no host, such as "not a url", gives a null host and
     * returns false.
     */
    public static boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        while (host != null) {
            host = host.toLowerCase(Locale.ROOT);
            if (AD_HOSTS.contains(host)) {
                return true;
            }
            // The last label has no dot, so the loop ends on it, for example at "com".
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }

    /**
     * Each call builds a new zero-length stream, so every blocked request gets its own unread
     * body.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
