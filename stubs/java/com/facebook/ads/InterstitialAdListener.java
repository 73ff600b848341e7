// Stand-in for the Facebook Audience Network interstitial listener.
package com.facebook.ads;

public interface InterstitialAdListener extends d {
    /** The interstitial was displayed; the stand-in does not report it. */
    void d(Ad ad);

    /** The interstitial was dismissed. */
    void e(Ad ad);
}
