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

public class m implements Ad {
    /** What the ad caches before it reports a load. */
    public enum b {
        e
    }

    /** The ad's icon. */
    public static final class Image {
        final int color = Color.rgb(66, 133, 244);
    }

    private final Image icon = new Image();
    private final List<View> registered = new ArrayList<>();
    private d listener;
    boolean loaded;

    public m(Context context, String placementId) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.a(this);
        });
    }

    /** Whether the ad has loaded. */
    public boolean c() {
        return loaded;
    }

    /** Title. */
    public String h() {
        return "Placeholder App";
    }

    /** Body. */
    public String j() {
        return "A placeholder ad in place of a network's.";
    }

    /** Call to action. */
    public String k() {
        return "Install";
    }

    /** Social context. */
    public String l() {
        return "Sponsored";
    }

    /** Icon. */
    public Image e() {
        return icon;
    }

    /** Shows the icon in the view. */
    public static void a(Image image, ImageView view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(image.color);
        drawable.setSize(96, 96);
        view.setImageDrawable(drawable);
    }

    /** Registers the views whose clicks go to the listener. */
    public void a(View container, List<View> clickable) {
        registered.addAll(clickable);
        for (View view : clickable) {
            view.setOnClickListener(clicked -> listener.b(this));
        }
    }

    /** Unregisters the views. */
    public void w() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }
}
