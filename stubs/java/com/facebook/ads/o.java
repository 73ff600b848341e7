// Stand-in for the Facebook Audience Network native ad view's sizes.
package com.facebook.ads;

public final class o {
    public enum a {
        HEIGHT_120(120);

        final int dp;

        a(int dp) {
            this.dp = dp;
        }
    }
}
