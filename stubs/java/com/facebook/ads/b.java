// Stand-in for the Facebook Audience Network ad choices view: a label marking the native ad as an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class b extends TextView {
    public b(Context context, m ad, boolean expandable) {
        super(context);
        setText("Ad");
    }
}
