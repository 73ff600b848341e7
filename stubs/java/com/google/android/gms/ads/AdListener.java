// Stand-in for the AdMob ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad has loaded. */
    public void b() {
    }

    /** The ad was closed. */
    public void c() {
    }
}
