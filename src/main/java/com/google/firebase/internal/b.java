package com.google.firebase.internal;

/**
 * Implementation of {@link com.google.firebase.a.c} which ignores the callback.
 */
public final class b implements com.google.firebase.a.c {
    @Override
    public final void a(int cause) {}
}
