/*
 * Caches the icon, name and card views of one adview_listitem row, so AppAdapter binds them
 * without repeated lookups; each field is null if the layout lacks its id.
 */
package com.dralelio.new_adspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public RelativeLayout card;

    public AppViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.appicon);
        name = view.findViewById(R.id.appname);
        card = view.findViewById(R.id.rel_cardList);
    }

}
