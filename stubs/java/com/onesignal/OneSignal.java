// Stand-in for OneSignal push set-up: starting it does nothing, since push is not rebuilt.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        /** The stand-in starts nothing. */
        public void init() {
        }
    }
}
