// Stand-in for the GMS API access base class that games/a/a/a.java extends.
package com.google.android.gms.common.api;

public class c<T> {
    protected c(GoogleApiClient client, a api, T options) {
    }
}
