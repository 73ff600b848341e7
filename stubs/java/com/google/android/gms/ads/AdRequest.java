// Stand-in for the AdMob ad request; the stand-in asks no network, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /** Adds a test device. */
        public Builder b(String device) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
