// Stand-in for the Facebook Audience Network interstitial: a load always succeeds (posted to the
// main looper); show opens a plain dialog marked as an ad, and closing it reports the dismissal.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the placement and never fails, unlike the real ad, which may report onError.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /** Whether an ad is loaded; a shown ad is not, until loaded again. */
    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setPadding(48, 48, 48, 48);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(label);
        dialog.setOnDismissListener(shown -> listener.onInterstitialDismissed(this));
        dialog.show();
    }
}
