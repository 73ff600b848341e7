// Stand-in for a GMS internal type that internal/ll.java names; nothing is called on it.
package com.google.android.gms.internal;

public interface lk {
}
