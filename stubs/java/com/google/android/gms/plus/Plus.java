// Stand-in for GMS Plus: its API (clients built by plus/f.java), its scope, and its People API,
// which gives the connected client's person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.a;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final a API = new a(new f());

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");

    public static final b PeopleApi = new b() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            return ((com.google.android.gms.plus.internal.c) googleApiClient.getClient(Plus.API)).getCurrentPerson();
        }
    };
}
