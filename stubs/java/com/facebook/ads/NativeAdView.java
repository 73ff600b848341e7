// Stand-in for the Facebook Audience Network native ad view's sizes.
package com.facebook.ads;

public final class NativeAdView {
    public enum Type {
        HEIGHT_120(120);

        final int dp;

        Type(int dp) {
            this.dp = dp;
        }
    }
}
