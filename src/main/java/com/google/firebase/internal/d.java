/*
 * Value class wrapping one string: two d objects are equal when ae.a accepts their strings, and
 * toString is built through ae.a(this).
 */
package com.google.firebase.internal;

import com.google.android.gms.common.internal.ae;

import java.util.Arrays;

/**
 * Holds a token string.
 */
public final class d {
    private String a;

    public d(String token) {
        this.a = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof d)) {
            return false;
        }
        d other = (d) obj;
        return ae.a(a, other.a);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 + a.hashCode(), or 31 when a is null.
        return Arrays.hashCode(new Object[] {a});
    }

    @Override
    public final String toString() {
        return ae.a(this).a("token", a).toString();
    }
}
