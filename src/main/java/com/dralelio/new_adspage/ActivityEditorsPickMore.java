/*
 * Fetches an app list from AdsConfig.moreEpicksUrl into a full-screen grid and opens a store page
 * for whichever app is tapped. onCreate sets a fixed toolbar title, whose navigation button
 * finishes the activity, and calls loadEditorsPicks only when NetworkUtils reports a connection.
 * The POST carries no parameters; each element of the reply's "epicks_extra" array becomes an
 * AppItem in items, and a new AppGridAdapter over that list is set on the grid. The grid's click
 * listener looks up the tapped item in the same list by position.
 */
package com.dralelio.new_adspage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dralelio.new_adspage.adapter.AppGridAdapter;
import com.dralelio.new_adspage.model.AppItem;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEditorsPickMore extends AppCompatActivity {
    Toolbar toolbar;

    ArrayList<AppItem> items = new ArrayList<AppItem>();
    GridView gridView;

    private Context context;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_moreepicks);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Don't miss Apps(Editor's Pick)");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.moreepick_gridview);

        // Stored before the click listener exists, since openApp calls startActivity on it.
        context = this;
        // Offline, no request is made and the grid is left empty; nothing retries later.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadEditorsPicks();
        }
        else {
            Toast.makeText(getApplicationContext(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String pname =items.get(position).getPackageName();
                String appname =items.get(position).getAppName();
                openApp(appname, pname);
            }
        });
    }

    public void loadEditorsPicks() {
        // Emptied up front so calling this again does not duplicate entries.
        items.clear();
        RequestParams params = new RequestParams();

        new com.loopj.android.http.AsyncHttpClient().post(AdsConfig.moreEpicksUrl, params, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {

                try {
                    JSONArray jArray = response.getJSONArray("epicks_extra");
                    for (int i1 = 0; i1 < jArray.length(); i1++) {
                        JSONObject jObj = jArray.getJSONObject(i1);
                        String pkgName = jObj.getString("package_name");
                        String appName = jObj.getString("app_name");
                        String appBanner =jObj.getString("app_banner");
                        AppItem item = new AppItem();
                        item.setAppName(appName);
                        item.setBannerUrl(appBanner);
                        item.setPackageName(pkgName);

                        items.add(item);
                    }
                    AppGridAdapter adapter = new AppGridAdapter(getApplicationContext(), items);
                    gridView.setAdapter(adapter);
                }
                catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openApp(String appname, String pname) {
        try {
            // market: opens an installed store app; ActivityNotFoundException means none handles
            // it, so the web details page is opened for the same package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
        }
    }
}
