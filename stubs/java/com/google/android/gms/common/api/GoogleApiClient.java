// Stand-in for the GMS sign-in client: connect() builds each added API's client through the API's
// builder and connects it, signed in with the device's Google account; without one the connection
// fails with a result that has no resolution.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.be;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<a> apis = new ArrayList<>();
        private final Set<Scope> scopes = new HashSet<>();
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // Keeps only the last callbacks given, unlike the GMS Builder, which adds each one so
            // that all of them are called.
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener failedListener) {
            // Keeps only the last listener given, unlike the GMS Builder, which adds each one.
            this.failedListener = failedListener;
            return this;
        }

        public Builder addApi(a api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private final Map<a, a.f> clients = new HashMap<>();

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    public void connect() {
        Context context = builder.context;
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            new Handler(context.getMainLooper()).post(
                    () -> builder.failedListener.onConnectionFailed(new ConnectionResult(null)));
            return;
        }
        be settings = new be(accounts[0], builder.scopes);
        for (a api : builder.apis) {
            a.f client = api.builder.a(context, context.getMainLooper(), settings, null,
                    builder.callbacks, builder.failedListener);
            clients.put(api, client);
            client.connect();
        }
    }

    public void disconnect() {
        for (a.f client : clients.values()) {
            client.disconnect();
        }
        clients.clear();
    }

    public boolean isConnected() {
        for (a.f client : clients.values()) {
            if (!client.isConnected()) {
                return false;
            }
        }
        return !clients.isEmpty();
    }

    public boolean isConnecting() {
        return !clients.isEmpty() && !isConnected();
    }

    /** The client built for the API, or null. */
    public a.f getClient(a api) {
        return clients.get(api);
    }
}
