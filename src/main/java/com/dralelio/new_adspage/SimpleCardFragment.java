/*
 * Shows one card whose only content is a title string. Create it through newInstance, which stores
 * the title in the arguments; onCreate reads it back from there, so a fragment the system
 * recreates keeps its title.
 */
package com.dralelio.new_adspage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {

    /**
     * The title is kept in the fragment's arguments too, so a recreated fragment gets it back.
     */
    private String title;

    public static SimpleCardFragment newInstance(String title) {
        SimpleCardFragment f = new SimpleCardFragment();
       	f.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; getArguments returns null for a fragment built
        // any other way.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_simple_card, null);
        TextView tv = (TextView)v.findViewById(R.id.card_title_tv);
        tv.setText(title);
        return v;
    }
}
