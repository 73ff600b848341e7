// Stand-in for the GMS Api: it holds the builder that makes its client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.be;

public final class a {
    /** Builds the API's client. */
    public abstract static class b {
        /** Priority. */
        public abstract int a();

        public abstract f a(Context context, Looper looper, be settings, Object options,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener failedListener);
    }

    /** The API's client. */
    public interface f {
        void connect();

        void disconnect();

        boolean isConnected();
    }

    final b builder;

    public a(b builder) {
        this.builder = builder;
    }
}
