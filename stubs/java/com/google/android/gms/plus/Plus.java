// Stand-in for GMS Plus: its API (clients built by plus/f.java), its scope, and its People API,
// which gives the connected client's person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    /** The Plus API. */
    public static final a b = new a(new f());

    /** The sign-in scope. */
    public static final Scope c = new Scope("plus.login");

    /** The People API. */
    public static final b e = new b() {
        @Override
        public Person a(GoogleApiClient googleApiClient) {
            return ((com.google.android.gms.plus.internal.c) googleApiClient.getClient(Plus.b)).getCurrentPerson();
        }
    };
}
