package com.google.firebase.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;

public class CTest {

    /** No other test touches c's static registry, so the "null before" case holds here in one method. */
    @Test
    public void firstRegistryInitializedWinsNullBefore() {
        // Must run before any a(Context) call in this JVM.
        assertNull(c.a());
        c first = c.a((Context) null);
        assertSame(first, c.a());
        assertSame(first, c.a((Context) null));
    }
}
