// Stand-in for the GMS Plus session that plus/f.java builds: it keeps the account name, the scopes
// and the package.
package com.google.android.gms.plus.internal;

public final class e {
    final String accountName;
    final String[] scopes;
    final String packageName;

    public e(String accountName, String[] scopes, String[] actions, String[] activities,
            String packageName, String clientPackageName, String language, PlusCommonExtras extras) {
        this.accountName = accountName;
        this.scopes = scopes;
        this.packageName = packageName;
    }
}
