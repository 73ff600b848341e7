// Stand-in for the GMS Plus options.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.Collection;

public final class c {
    public static final class a {
        /** Visible actions. */
        public final Collection<String> a = new ArrayList<>();
    }
}
