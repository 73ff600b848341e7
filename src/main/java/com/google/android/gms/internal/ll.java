/*
 * Abstract type whose single method returns an lk from six inputs.
 */
package com.google.android.gms.internal;

import android.content.Context;

@cfi
public abstract class ll {
    public abstract lk a(Context context, ly settings, int value,
            boolean enabled, btl provider, lx listener);
}
