// Stand-in for the Facebook Audience Network native ads scroll view: a horizontal strip with one
// cell (icon, title, call to action, an "Ad" mark) per ad of the manager.
package com.facebook.ads;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdScrollView extends HorizontalScrollView {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout strip = new LinearLayout(context);
        for (NativeAd ad : manager.ads) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(context);
            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), icon);
            cell.addView(icon);
            TextView title = new TextView(context);
            title.setText(ad.getAdTitle());
            cell.addView(title);
            TextView action = new TextView(context);
            action.setText(ad.getAdCallToAction());
            cell.addView(action);
            cell.addView(new AdChoicesView(context, ad, false));
            strip.addView(cell, new LinearLayout.LayoutParams((int) (160 * density), (int) (size.dp * density)));
        }
        addView(strip);
    }
}
