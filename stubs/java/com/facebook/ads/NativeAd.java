// Stand-in for the Facebook Audience Network native ad: a load always succeeds (posted to the main
// looper) with a placeholder title, body, social context, call to action and a plain icon; the views
// registered for interaction report their clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    /** What the ad caches before it reports a load. */
    public enum MediaCacheFlag {
        ALL
    }

    /** The ad's icon. */
    public static final class Image {
        final int color = Color.rgb(66, 133, 244);
    }

    private final Image icon = new Image();
    private final List<View> registered = new ArrayList<>();
    private AdListener listener;
    boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return "Placeholder App";
    }

    public String getAdBody() {
        return "A placeholder ad in place of a network's.";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public Image getAdIcon() {
        return icon;
    }

    /** Shows the icon in the view. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(image.color);
        drawable.setSize(96, 96);
        view.setImageDrawable(drawable);
    }

    /** Registers the views whose clicks go to the listener. */
    public void registerViewForInteraction(View container, List<View> clickable) {
        registered.addAll(clickable);
        for (View view : clickable) {
            view.setOnClickListener(clicked -> listener.onAdClicked(this));
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }
}
