/*
 * Fills a full-screen grid with apps returned by AdsConfig.moreHotAppsUrl and sends the user to a
 * store page for a tapped cell. onCreate titles the toolbar, lets its navigation button finish the
 * activity, and starts loadHotApps only if NetworkUtils finds a connection. The request is a
 * parameterless POST; each element of the reply's "hot_extra" array becomes an AppItem appended to
 * items, and the grid gets a new AppGridAdapter over that list. Taps index the same list by grid
 * position, keeping cells and items aligned.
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

public class ActivityHotAppsMore extends AppCompatActivity {
    Toolbar toolbar;


    ArrayList<AppItem> items = new ArrayList<AppItem>();
    GridView gridView;

    private Context context;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_morehotapps);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Hot Apps");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.morehot_gridview);

        // openApp relies on this, so it is set before taps are possible.
        context = this;
        // No connection means no request, an empty grid and no retry.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadHotApps();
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


    public void loadHotApps() {
        // Reset before the request so a repeat call starts from an empty list.
        items.clear();
        RequestParams params = new RequestParams();

        new com.loopj.android.http.AsyncHttpClient().post(AdsConfig.moreHotAppsUrl, params, new com.loopj.android.http.JsonHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {

                try {
                    JSONArray jArray = response.getJSONArray("hot_extra");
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
            // A store app handles the market scheme; without one, ActivityNotFoundException is
            // caught and the package's web details page is opened.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
        }
    }
}
