/*
 * Implements a.b: a() returns 2, and the six-argument a(...) returns a new internal.c, passing the
 * caller's context, looper, settings and both callbacks through unchanged.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.internal.be;
import com.google.android.gms.common.util.r;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class f extends a.b {
    @Override
    public final int a() {
        return 2;
    }

    @Override
    public final a.f a(Context context, Looper looper, be settings, Object options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // options must be null or a c.a, or this cast throws ClassCastException; null is replaced
        // by a fresh c.a, whose list a is copied into a String array below.
        c.a plusOptions = (c.a) options;
        if (plusOptions == null) {
            plusOptions = new c.a();
        }
        return new com.google.android.gms.plus.internal.c(context, looper, settings,
                new com.google.android.gms.plus.internal.e(settings.c().name,
                r.a(settings.e()), plusOptions.a.toArray(new String[0]),
                new String[0], context.getPackageName(),
                context.getPackageName(), null, new PlusCommonExtras()), callbacks,
                failedListener);
    }
}
