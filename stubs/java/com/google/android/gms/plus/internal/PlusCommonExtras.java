// Stand-in for the GMS Plus extras a session carries; it carries nothing here.
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
}
