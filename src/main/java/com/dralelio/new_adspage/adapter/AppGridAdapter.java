/*
 * Feeds a GridView from a list of AppItem, where count, item and id come straight from the list
 * and the position doubles as the id. getView reuses the cell the grid hands back or inflates
 * grid_item_app once. It then fills in the banner through Picasso and the app name, and shows the
 * download count, hiding it when the item carries none.
 */
package com.dralelio.new_adspage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelio.new_adspage.R;
import com.dralelio.new_adspage.model.AppItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells with the app's banner and name, plus the download count when the item has one.
 */
public class AppGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AppItem> apps;

    /**
     * The list is kept by reference, so later changes to it appear the next time the grid asks for
     * a count or a cell.
     */
    public AppGridAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell still carries the previous app's image and text, which is why every field
        // below is written on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_app, parent, false);
        }
        AppItem item = apps.get(position);
        Picasso.with(context).load(item.getBannerUrl()).into((ImageView) convertView.findViewById(R.id.grid_item_image));
        ((TextView) convertView.findViewById(R.id.grid_item_name)).setText(item.getAppName());
        TextView downloads = (TextView) convertView.findViewById(R.id.grid_item_downloads);
        downloads.setText(item.getDownloads());
        // Visibility is set both ways because a recycled cell may have been hidden for an earlier
        // item that had no count.
        downloads.setVisibility(item.getDownloads() == null ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
