/*
 * Feeds the category GridView from a list of CategoryItem, using each position as both index and
 * id. Each cell is inflated from grid_item_category the first time and reused afterwards. It shows
 * the category's image, loaded through Picasso, and the category's name.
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
import com.dralelio.new_adspage.model.CategoryItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells with the category's image and name.
 */
public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CategoryItem> categories;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is overwritten in full below, both image and name, so no earlier
        // category shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_category, parent, false);
        }
        CategoryItem item = categories.get(position);
        // Picasso cancels any earlier request aimed at the same ImageView, so a quickly reused
        // cell ends up with this category's image.
        Picasso.with(context).load(item.getImageUrl()).into((ImageView) convertView.findViewById(R.id.grid_item_image));
        ((TextView) convertView.findViewById(R.id.grid_item_name)).setText(item.getName());
        return convertView;
    }
}
