// Stand-in for the Facebook Audience Network ad listener (the native ad's listener).
package com.facebook.ads;

public interface d {
    /** The ad has loaded. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    void a(Ad ad, AdError error);

    /** An impression was logged; the stand-in logs none. */
    void c(Ad ad);
}
