// Stand-in for the GMS object helper: equality and a to-string builder, as firebase/internal/d.java
// calls them.
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ae {
    /** Whether the two are equal, or both null. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** A to-string builder for the object. */
    public static a a(Object object) {
        return new a(object);
    }

    public static final class a {
        private final String name;
        private final List<String> fields = new ArrayList<>();

        a(Object object) {
            name = object.getClass().getSimpleName();
        }

        /** Adds a field. */
        public a a(String field, Object value) {
            fields.add(field + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            return name + "{" + String.join(", ", fields) + "}";
        }
    }
}
