// Stand-in for the GMS Plus client that plus/f.java builds: connecting succeeds (posted to its
// looper), and its person is the session's account, with the account's "photo" user data as the
// image.
package com.google.android.gms.plus.internal;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.internal.be;
import com.google.android.gms.plus.model.people.Person;

public class c implements a.f {
    private final Context context;
    private final Looper looper;
    private final be settings;
    private final e session;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private boolean connected;

    /**
     * The failure listener is ignored in this stub, so no failure is ever reported, unlike the GMS
     * client, where GoogleApiClient calls its OnConnectionFailedListener when a connection fails.
     */
    public c(Context context, Looper looper, be settings, e session,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.session = session;
        this.callbacks = callbacks;
    }

    @Override
    public void connect() {
        new Handler(looper).post(() -> {
            connected = true;
            callbacks.onConnected(null);
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** The signed-in person. */
    public Person getCurrentPerson() {
        final String photo = AccountManager.get(context).getUserData(settings.c(), "photo");
        return new Person() {
            @Override
            public String getDisplayName() {
                return session.accountName;
            }

            @Override
            public Person.Image getImage() {
                return () -> photo;
            }
        };
    }
}
