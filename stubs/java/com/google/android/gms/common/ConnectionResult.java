// Stand-in for the GMS connection result handed to a failed connection.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    private final PendingIntent resolution;

    public ConnectionResult(PendingIntent resolution) {
        this.resolution = resolution;
    }

    /** Whether a resolution can be started. */
    public boolean a() {
        return resolution != null;
    }

    /** The resolution. */
    public PendingIntent d() {
        return resolution;
    }
}
