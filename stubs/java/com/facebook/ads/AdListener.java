// Stand-in for the Facebook Audience Network ad listener (the native ad's listener).
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onError(Ad ad, AdError error);

    /** The stand-in logs no impression. */
    void onLoggingImpression(Ad ad);
}
