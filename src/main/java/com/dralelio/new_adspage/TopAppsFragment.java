/*
 * Shows a grid of top apps loaded from the server and opens the store page of the tapped app.
 * onCreateView starts loadTopApps when the network is up. loadTopApps clears and refills the
 * shared apps list, then sets a new AppGridAdapter over it. The click listener indexes that same
 * list by grid position, so the list and the adapter must stay in step.
 */
package com.dralelio.new_adspage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dralelio.new_adspage.adapter.AppGridAdapter;
import com.dralelio.new_adspage.model.AppItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopAppsFragment extends Fragment{

    GridView gridView;
    private Context context;
    /**
     * Filled by loadTopApps in server order and read by the click listener; a grid position equals
     * an index into this list.
     */
    ArrayList<AppItem> apps = new ArrayList<AppItem>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.frag_topapps, container, false);
        gridView = (GridView) view.findViewById(R.id.gridview);
        context = getActivity();

        // Without a network no request is made, so the grid gets no adapter and stays empty.
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            loadTopApps();
        } else {
            Toast.makeText(getActivity(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // position comes from the adapter built over apps, so it indexes the same list the
                // adapter shows.
                String packageName = apps.get(position).getPackageName();
                String downloadUrl = apps.get(position).getAppLink();
                openPlayStore(downloadUrl, packageName);

            }
        });

        return view;
    }

    public void loadTopApps() {
        // Cleared before the request is sent, so apps stays empty until a reply is parsed.
        apps.clear();
        RequestParams params = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(AdsConfig.topAppsUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                // The page may have been left before the answer arrived.
                if (getActivity() == null) return;
                try {

                    AppItem r;
                    // Each entry needs app_name, category, package_name, app_banner and nod, where
                    // nod is a whole number given as text.
                    JSONArray ads = response.getJSONArray("top_apps");

                    // Items keep server order. A missing field or a count that isn't a number stops
                    // the loop; the adapter is then never set and the failure toast shows.
                    for(int j=0;j<ads.length();j++){

                        JSONObject ad = ads.getJSONObject(j);
                        String adTitle = ad.getString("app_name");
                        String category = ad.getString("category");
                        String package_name = ad.getString("package_name");
                        String thumnailUrl = ad.getString("app_banner");
                        String nod = ad.getString("nod");

                        r = new AppItem();
                        r.setAppName(adTitle);
                        r.setCategory(category);
                        r.setBannerUrl(thumnailUrl);
                        r.setPackageName(package_name);
                        Random rand = new Random();
                        // nextInt(20) gives 0 to 19, so the multiplier is 130 to 149 and the shown
                        // count changes on every load.
                        int multiplier = 130 + rand.nextInt(20);
                        // Example: nod "12" with multiplier 135 gives 1620, so num is "1620", len
                        // is 4, trailingDigits is "620", down is 1000, and the label is "1000+".
                        int scaledCount = Integer.parseInt(nod) * multiplier;
                        String num = scaledCount+"";
                        int len = num.length();
                        // round down to the leading digit, zero-padded to the original width
                        String trailingDigits = num.substring(len - (len-1));
                        // The "0" prefix keeps a one-digit count parsable: for "7", trailingDigits
                        // is empty, it parses as 0, and down stays 7.
                        int down = scaledCount - Integer.parseInt("0" + trailingDigits);
                        String downloads = String.format("%0"+len+"d", down);
                        downloads = downloads+"+";
                        r.setDownloads(downloads);

                        apps.add(r);

                    }


                  // Built only after the whole loop, so a failure partway through shows none of
                  // the items already parsed.
                  AppGridAdapter adapter = new AppGridAdapter(TopAppsFragment.this.getContext(), apps);
                    gridView.setAdapter(adapter);



                } catch (JSONException | NumberFormatException e) {
                    // NumberFormatException comes from a nod that is not a whole number or does
                    // not fit in an int.
                    e.printStackTrace();
                    Toast.makeText(TopAppsFragment.this.getActivity(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) return;
                // Network and HTTP errors only show a toast; apps stays empty because it was
                // cleared before the request.
                Toast.makeText(TopAppsFragment.this.getActivity(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Opens the market: URI and falls back to the web store page when no app handles it; the grid
     * passes each item's package_name as app_id.
     */
    private void openPlayStore(String app_link,String app_id) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_id)));
        }
    }


}
