/*
 * Exit confirmation screen that also fills itself with ads and promoted apps. onCreate starts
 * three independent loads: an AdMob interstitial shown as soon as it arrives (only when
 * AdsConfig.adsEnabled is true), up to five Facebook native ads in a horizontal scroll view, and a
 * four-column grid of apps. The app list comes from AppItem's shared list when that is non-empty;
 * otherwise LoadAdsTask runs fetchAds off the main thread and then calls showAdList on it. Yes
 * goes to the home screen and ends the process; No returns to AdsMainActivity.
 */
package com.dralelio.new_adspage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.dralelio.new_adspage.AdsMainActivity.AppItem;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdExitActivity extends AppCompatActivity implements View.OnClickListener {
    private Button noButton;
    private Button yesButton;
    RecyclerView recyclerView;
    /**
     * Replaced by AppItem.getSharedApps() in loadAds and showAdList; fetchAds appends to whichever
     * list it holds and publishes it back with setSharedApps.
     */
    ArrayList<AppItem> adItems = new ArrayList<>();
    /**
     * Set from the reply's "success" field; only the value 1 lets fetchAds read the "data" array.
     */
    int successCode = 0;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    private NativeAdScrollView nativeAdView;
    private NativeAdsManager adsManager;

    private Context context;

    private void loadInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ad_exit_activity);

        noButton = (Button) findViewById(R.id.btn_no_exit);
        noButton.setOnClickListener(this);

        yesButton = (Button) findViewById(R.id.btn_yes_exit);
        yesButton.setOnClickListener(this);

        context = this;

        // Created in every case, but given an ad unit id, a listener and a load request only when
        // ads are enabled.
        interstitialAd =new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        if (AdsConfig.adsEnabled) {
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the interstitial the moment it finishes loading, on top of this
                    // screen.
                    interstitialAd.show();
                }
            });
            loadInterstitial();
        }

        // The last argument asks the manager for up to 5 native ads.
        adsManager = new NativeAdsManager(this, AdsConfig.nativePlacementId, 5);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Built only after loading, because the scroll view takes its ads from the
                // manager; each load callback adds another view to the container.
                nativeAdView = new NativeAdScrollView(AdExitActivity.this, adsManager, NativeAdView.Type.HEIGHT_120);
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.hscrollContainer);
                adContainer.addView(nativeAdView);
            }

            @Override
            public void onAdError(com.facebook.ads.AdError error) {

            }
        });

        // request to load the facebook ads
        adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);


        // Pivots at half the view's own width and height, so the icon turns about its centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

// spin it through 360 degrees
        rotate.setInterpolator(new LinearInterpolator());
        // 3000 ms per full turn with infinite repeat gives a steady 360 / 3 = 120 degrees per
        // second.
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);

// apply the rotation
        View spinningIcon = findViewById(R.id.img1);
        spinningIcon.startAnimation(rotate);
        loadAds();
    }

    private void loadAds() {
        // A non-empty shared list is shown at once with no request; an empty one triggers the
        // background fetch.
        adItems = AppItem.getSharedApps();
        if (adItems.size() > 0) {
            showAdList();
        } else {
            new LoadAdsTask().execute();
        }

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id==R.id.btn_yes_exit){
            // The home screen is started first, then finish and System.exit(0) end this activity
            // and the whole process, so nothing after them runs.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            System.exit(0);
        }
        else if (id == R.id.btn_no_exit) {

           Intent startMain = new Intent(this, AdsMainActivity.class);
            // If AdsMainActivity is already in this task, CLEAR_TOP closes the activities above
            // it, this one included.
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
        }

    }

    // Back is ignored; the user has to pick one of the two buttons.
    @Override
    public void onBackPressed() {

    }

    private void onNoAds() {

    }

    private void showAdList() {
        // Reads the shared list again, so after LoadAdsTask it sees what fetchAds published; an
        // empty list leaves the grid without an adapter.
        adItems = AppItem.getSharedApps();
        boolean show = adItems.size() > 0;
        if (show) {
            recyclerView = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
            recyclerView.setHasFixedSize(true);
            // While frozen, the RecyclerView ignores scroll calls.
            recyclerView.setLayoutFrozen(true);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            ExitAdAdapter adapter = new ExitAdAdapter(context, adItems);
            recyclerView.setAdapter(adapter);
            final RecyclerItemClickSupport support = RecyclerItemClickSupport.attach(recyclerView);
            support.setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                  // The position indexes adItems because the adapter was built over this same
                  // list.
                  openApp(adItems.get(position).getName(),adItems.get(position).getPackageName());

                }
            });
        } else {
            onNoAds();
        }
    }

    private void openApp(String appName, String packageName) {
        try {

            // market: is tried first; ActivityNotFoundException means no handler, so the web
            // details page for the same package is opened.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Inner class so bindHolder can reach AdExitActivity.this.context for Picasso; it keeps the
     * list reference it was given, the same one showAdList read.
     */
    public class ExitAdAdapter extends RecyclerView.Adapter<AppViewHolder> {
        ArrayList<AppItem> items = new ArrayList<>();
        Context context;
        public ExitAdAdapter(Context ctx, ArrayList<AppItem> items) {
            this.items =items;
            context = ctx;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {


            bindHolder(holder, position);
        }

        public AppViewHolder createHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false: the parent supplies layout params and RecyclerView attaches
            // the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent,false);

            return new AppViewHolder(v);
        }

        public void bindHolder(AppViewHolder holder, int position) {

            AppItem item = items.get(position);
            // Picasso fetches the icon URL asynchronously and sets it on holder.icon when ready.
            Picasso.with(AdExitActivity.this.context).load(item.getIconUrl()).into(holder.icon);
            holder.name.setText(item.getName());
            // setTextSize(float) takes scaled pixels, so the label is 12 sp.
            holder.name.setTextSize(12);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Blocking POST that sends AdsConfig.packageName as the "packagename" form field; it is called
     * only from LoadAdsTask.doInBackground, off the main thread. A reply
     * {"success":1,"data":[{"app_name":"Game","package_name":"a.b","app_icon":"i.png"}]} appends
     * one AppItem; any other success value adds nothing. Network and JSON errors are caught and
     * leave the list as it was.
     */
    private void fetchAds(){
        final HttpClient client = new DefaultHttpClient();
        final HttpPost post = new HttpPost("http://adservice.example/prank_adservice/getallads.php");
        try {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>(3);
            pairs.add(new BasicNameValuePair("packagename", AdsConfig.packageName));
            post.setEntity(new UrlEncodedFormEntity(pairs));
            final HttpResponse response = client.execute(post);

            String result = EntityUtils.toString(response.getEntity());

            Log.i("Response AdPopup: ", "" + result);

            JSONObject json = new JSONObject(result);
            successCode = json.getInt("success");
            if (successCode == 1) {
                JSONArray jArray = json.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj = jArray.getJSONObject(i);

                    String appName = jObj.getString("app_name");
                    String pkg = jObj.getString("package_name");
                    String icon = jObj.getString("app_icon");

                    AppItem item = new AppItem();
                    item.setName(appName);
                    item.setPackageName(pkg);
                    item.setIconUrl(icon);

                    adItems.add(item);
                    // Published after every element, so if a later element throws, the items
                    // already parsed stay shared.
                    AppItem.setSharedApps(adItems);
                }
            }


        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {

        } finally {
            // Runs after success and after every caught error, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so showAdList
     * touches views only after the fetch and from the UI thread.
     */
    private class LoadAdsTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected Void doInBackground(Void... arg0) {

            fetchAds();
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

           onAdsLoaded(result);


        }
        protected  void onAdsLoaded(Void result) {
            showAdList();
        }

    }


}
