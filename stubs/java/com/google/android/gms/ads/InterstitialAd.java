// Stand-in for the AdMob interstitial: a load always succeeds (posted to the main looper); show
// opens a plain dialog marked as an ad, and closing it reports the close.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit; the stand-in needs none. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    /** Whether an ad is loaded; a shown ad is not, until loaded again. */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a dialog even when nothing is loaded, while the real ad does nothing then.
     */
    public void show() {
        loaded = false;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setPadding(48, 48, 48, 48);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(label);
        dialog.setOnDismissListener(shown -> listener.onAdClosed());
        dialog.show();
    }
}
