// Stand-in for the Facebook Audience Network native ads manager: a load always succeeds (posted to
// the main looper) with the asked number of placeholder native ads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private final int count;
    private Listener listener;
    final List<NativeAd> ads = new ArrayList<>();

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onAdError, while the real manager reports a failed load there.
     */
    public void loadAds(NativeAd.MediaCacheFlag caching) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.clear();
            for (int i = 0; i < count; i++) {
                NativeAd ad = new NativeAd(context, placementId);
                ad.loaded = true;
                ads.add(ad);
            }
            listener.onAdsLoaded();
        });
    }
}
