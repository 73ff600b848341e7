// Stand-in for the GMS internal annotation on internal/ll.java.
package com.google.android.gms.internal;

public @interface cfi {
}
