// Stand-in for the Facebook Audience Network native ads scroll view: a horizontal strip with one
// cell (icon, title, call to action, an "Ad" mark) per ad of the manager.
package com.facebook.ads;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class n extends HorizontalScrollView {
    public n(Context context, q manager, o.a size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout strip = new LinearLayout(context);
        for (m ad : manager.ads) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(context);
            m.a(ad.e(), icon);
            cell.addView(icon);
            TextView title = new TextView(context);
            title.setText(ad.h());
            cell.addView(title);
            TextView action = new TextView(context);
            action.setText(ad.k());
            cell.addView(action);
            cell.addView(new b(context, ad, false));
            strip.addView(cell, new LinearLayout.LayoutParams((int) (160 * density), (int) (size.dp * density)));
        }
        addView(strip);
    }
}
