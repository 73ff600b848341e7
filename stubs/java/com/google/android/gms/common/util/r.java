// Stand-in for the GMS scope utility.
package com.google.android.gms.common.util;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;

public final class r {
    /** The scopes' names. */
    public static String[] a(Collection<Scope> scopes) {
        return scopes.stream().map(Scope::toString).toArray(String[]::new);
    }
}
