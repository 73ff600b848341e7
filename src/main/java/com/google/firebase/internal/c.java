package com.google.firebase.internal;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Singleton registry; the first initialized instance wins.
 */
public final class c {
    private static final AtomicReference<c> a = new AtomicReference<>();

    private c(Context applicationContext) {
    }

    /**
     * Get the singleton object, or null if it was not initialized yet.
     */
    public static c a() {
        // Null until the Context overload below has run once.
        return a.get();
    }

    public static c a(Context applicationContext) {
        final c appRegistry = new c(applicationContext);
        // Only the first registry stored wins; later calls build an instance that is dropped, and
        // every caller gets the one held.
        a.compareAndSet(null, appRegistry);
        return a.get();
    }

    public static void a(final com.google.firebase.a_2 app) {
    }

    public static Set<String> b() {
        return Collections.emptySet();
    }
}
