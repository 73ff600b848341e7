// Stand-in for the Facebook Audience Network native ads manager: a load always succeeds (posted to
// the main looper) with the asked number of placeholder native ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class q {
    /** Listener of the manager. */
    public interface a {
        /** The ads have loaded. */
        void a();

        void a(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private a listener;
    final List<m> ads = new ArrayList<>();

    public q(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /** Loads the ads. */
    public void a(m.b caching) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.clear();
            for (int i = 0; i < count; i++) {
                m ad = new m(context, placementId);
                ad.loaded = true;
                ads.add(ad);
            }
            listener.a();
        });
    }
}
