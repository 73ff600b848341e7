// Stand-in for the GMS client settings handed to an API's client builder.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class be {
    private final Account account;
    private final Set<Scope> scopes;

    public be(Account account, Set<Scope> scopes) {
        this.account = account;
        this.scopes = scopes;
    }

    /** The account. */
    public Account c() {
        return account;
    }

    /** The scopes. */
    public Set<Scope> e() {
        return scopes;
    }
}
