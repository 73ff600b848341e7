/*
 * Subclass of c over Object whose protected constructor passes three nulls to c.
 */
package com.google.android.gms.games.a.a;

import com.google.android.gms.common.api.c;

public class a extends c<Object> {

    protected a() {
        super(null, null, null);
    }
}
