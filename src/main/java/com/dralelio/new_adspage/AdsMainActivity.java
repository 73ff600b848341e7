/*
 * Shows a full-screen landing page that a host app passes through on its way to its own launch
 * activity. It loads a native ad and an interstitial, fills a four-column grid of promoted apps
 * from the ad server, and wires a navigation bar and a three-page pager with bottom tabs. Leaving
 * goes through the skip button: if the interstitial is loaded it is shown, and its dismissal does
 * the hand-off; otherwise the hand-off happens at once. The hand-off writes "localadsloaded" =
 * "yes" and starts the host activity, and onCreate resets that flag to "no", so "yes" marks only a
 * completed pass. A one-time install flag decides whether a download counter is posted in the
 * background.
 */
package com.dralelio.new_adspage;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misadex.interad.AdItem;
import com.misadex.interad.InterAdDialog;
import com.misadex.interad.InterAdLoader;
import com.facebook.ads.MediaView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.flyco.tablayout.CommonTabLayout;
import com.dralelio.new_adspage.tab.TabEntity;
import com.dralelio.new_adspage.util.ViewFinder;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.client.ClientProtocolException;

import devlight.io.library.ntb.NavigationTabBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are set in onCreate and then read by the listeners it installs, so onCreate must
 * finish before any callback can use them.
 */
public class AdsMainActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Key of the boolean that wasLaunchedBefore reads and sets, in the preferences file named
     * after AdsConfig.packageName.
     */
    private static String PREF_INSTALLED = "install_pref_infius";
    ViewPager viewPager;
    private com.facebook.ads.InterstitialAd interstitialAd;

    private CommonTabLayout bottomTab;
    /**
     * Filled with three fragments in onCreate; in the shown code only its size is read, through
     * MainPagerAdapter.getCount, while the pages themselves are built in getItem.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One entry per tabTitles element, in the same order, handed to the bottom tab bar in
     * setupTabs.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    private String[] tabTitles = {"FEATURED", "TOP", "CATEGORY"};
    private MainPagerAdapter pagerAdapter;
    View decorView;

    InterAdLoader interAdLoader;
    private Context activityContext;
    private InterAdDialog interAdDialog;
    private boolean adsShown;
    ImageView tabProgImg;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    /**
     * Requests one native ad. All view building happens in onAdLoaded, so nothing appears until
     * the network answers, and a load error leaves the container untouched.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, AdsConfig.nativePlacementId);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Inside onAdLoaded this check is true, so any earlier registration is dropped
                // before the views are registered again at the end of this callback.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();
                }
                nativeAdContainer =
                        (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(AdsMainActivity.this);
                // Inflated with attachToRoot false and then added explicitly, so each successful
                // load appends one more ad_unit to the container.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);

                // The AdChoices control goes into a container looked up on the activity layout,
                // not inside the inflated adView.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(AdsMainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adOptionsView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and the call-to-action button are clickable, while the whole
                // container is registered as the ad's view.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }


            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.ad_activity_main);

        adsShown = false;
        interAdLoader = new InterAdLoader(getApplicationContext());
        interAdDialog = new InterAdDialog(AdsMainActivity.this);
        // With ads disabled, the loader and dialog still exist but have no listeners, so a load
        // result never opens the dialog.
        if (AdsConfig.adsEnabled) {
            interAdLoader.setListener(new InterAdLoader.LoadListener() {
                @Override
                public void onFailed(String message) {

                }

                @Override
                public void onLoading(String message) {

                }

                @Override
                public void onLoaded(ArrayList<AdItem> ads) {

                    // The dialog opens only when the loader returned at least one ad; an empty
                    // list does nothing.
                    if (!ads.isEmpty()) {
                        interAdDialog.showDialog();

                    }
                }


            });


            interAdDialog.setListener(new InterAdDialog.DismissListener() {
                @Override
                public void onDismissed(String message) {


                }

            });

        }
        activityContext = AdsMainActivity.this;

        // Built even when ads are disabled, so the skip handler's null check passes and only
        // isAdLoaded decides between showing it and handing off directly.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), AdsConfig.interstitialPlacementId);
        if (AdsConfig.adsEnabled) {
            try {
                // Any exception from loading or from setting the listener is caught, and the page
                // carries on without an interstitial.
                interstitialAd.loadAd();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                        // Same file and key as the skip path, so both exits leave "yes" before the
                        // host activity starts.
                        SharedPreferences prefs = getSharedPreferences("localadsprefs", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("localadsloaded", "yes");
                        editor.commit();

                        Intent intent = new Intent();
                        // An explicit component targets the host's launch activity by the package
                        // and class names from AdsConfig.
                        intent.setComponent(new ComponentName(AdsConfig.packageName, AdsConfig.mainActivityName));
                        startActivity(intent);

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    }
                });
            } catch (Exception e) {

            }
        }

        // Resets the flag on every creation, before any click can happen, so a later "yes" can
        // come only from a skip or a dismissed interstitial.
        SharedPreferences mySPrefs = getSharedPreferences("localadsprefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySPrefs.edit();
        editor.putString("localadsloaded", "no");
        editor.commit();
        loadNativeAd();
        RelativeLayout skipButton = findViewById(R.id.ll_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the ad is shown, the hand-off is left to onInterstitialDismissed instead of
                // happening here.
                if (interstitialAd != null && interstitialAd.isAdLoaded())
                    interstitialAd.show();
                else {
                    SharedPreferences mySPrefs = getSharedPreferences("localadsprefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySPrefs.edit();
                    editor.putString("localadsloaded", "yes");
                    editor.commit();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(AdsConfig.packageName, AdsConfig.mainActivityName));
                    startActivity(intent);
                }


            }
        });


        LinearLayout privacy_policy = findViewById(R.id.ll_privacypolicy);
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the stored Uri into a string and back, giving an equivalent Uri for the
                // browser intent.
                Uri uriUrl = Uri.parse(String.valueOf(AdsConfig.privacyPolicyUrl));
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);


            }
        });


        // Declared final so the tab bar listener below can switch their visibility.
        final RelativeLayout adLayout1 = (RelativeLayout) findViewById(R.id.rl_ad1);
        final RelativeLayout adLayout2 = (RelativeLayout) findViewById(R.id.rl_ad2);
        tabProgImg = (ImageView) findViewById(R.id.img1);


        // wasLaunchedBefore also records the install, so the counter request is skipped on the very
        // first run and sent on every run after it.
        if (wasLaunchedBefore()) {
            // AsyncTask runs the blocking POST in doInBackground, off the main thread.
            new UpdateCounterTask().execute();
        }
        // The app grid is fetched on every creation, whatever the install flag says.
        loadTopApps();

        final NavigationTabBar bar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        // The bar and every model share this colour, so each tab's background matches the bar.
        final int tabBarBgColor = Color.parseColor("#e6e6e6");
        bar.setBgColor(tabBarBgColor);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();


        // Each model takes an icon and the background colour, then the selected icon, then title
        // and badge text.
        models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_top), tabBarBgColor)
                .selectedIcon(getResources().getDrawable(R.drawable.ic_top_h))

                .title("Top Apps")
                .badgeTitle("100+")

                .build());

        models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_creative), tabBarBgColor)
                .selectedIcon(getResources().getDrawable(R.drawable.ic_creative_h))

                .badgeTitle("Trending Apps")
                .title("Creative")

                .build());

        models.add(new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ic_rateapp), tabBarBgColor)
                .selectedIcon(getResources().getDrawable(R.drawable.ic_rateapp_h))

                .badgeTitle("Like us!")
                .title("rate now!")

                .build());


        bar.setModels(models);

        bar.setModelIndex(0, true);

        bar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {

            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                // Tabs 0 and 1 swap which ad layout is visible, using INVISIBLE so the hidden
                // layout keeps its space. Any other index, here the third tab, opens the host
                // app's store page instead.
                if (index == 0) {
                    adLayout1.setVisibility(View.VISIBLE);
                    adLayout2.setVisibility(View.INVISIBLE);
                    model.hideBadge();

                } else if (index == 1) {


                    adLayout2.setVisibility(View.VISIBLE);
                    adLayout1.setVisibility(View.INVISIBLE);
                    model.hideBadge();
                } else {
                    model.hideBadge();
                    Uri uri = Uri.parse("market://details?id=" + AdsConfig.packageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The store opens in a new document task that is not kept in history, rather
                    // than on top of this page.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + AdsConfig.packageName)));
                    }


                }


            }
        });
        bar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the badge of whichever page becomes selected, using the position as an
                // index into the models.
                final NavigationTabBar.Model currentItem = bar.getModels().get(position);
                currentItem.hideBadge();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Badges appear after 500 ms and then 100 ms apart: with the three models they appear at
        // 500, 600 and 700 ms.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < bar.getModels().size(); i++) {
                    final NavigationTabBar.Model model = bar.getModels().get(i);
                    bar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.showBadge();
                        }
                    }, i * 100);
                }
            }
        }, 500);


        // Both loops walk tabTitles in order, so fragments and tabEntities each get three entries
        // at matching positions.
        for (String title : tabTitles) {
            fragments.add(SimpleCardFragment.newInstance("Switch ViewPager " + title));
        }
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i]));
        }

        decorView = getWindow().getDecorView();
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Both views are found from the decor view and must exist before setupTabs, which uses
        // both.
        bottomTab = (CommonTabLayout) ViewFinder.find(decorView, R.id.tl_3);
        viewPager = (ViewPager) ViewFinder.find(decorView, R.id.container);
        setupTabs();
    }

    RecyclerView adRecyclerView;
    ArrayList<AppItem> topApps = new ArrayList<>();
    ArrayList<AppItem> appsBackup = new ArrayList<>();

    /**
     * Sets up a four-column vertical grid and posts the host package to allAdsUrl. Each element of
     * the reply's "data" array becomes an AppItem appended to topApps.
     */
    private void loadTopApps() {
        adRecyclerView = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
        adRecyclerView.setHasFixedSize(true);
        // Freezing stops scrolling and layout requests on this grid.
        adRecyclerView.setLayoutFrozen(true);
        GridLayoutManager grid = new GridLayoutManager(this, 4);


        grid.setOrientation(RecyclerView.VERTICAL);
        adRecyclerView.setLayoutManager(grid);

        RequestParams params = new RequestParams();
        params.put("packagename", AdsConfig.packageName);


        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
        client.post(AdsConfig.allAdsUrl, params, new com.loopj.android.http.JsonHttpResponseHandler() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject jsonObject) {
                try {

                    JSONArray detailArray = jsonObject.getJSONArray("data");
                    Log.e("data==", detailArray.toString());
                    // Each element must carry app_name, package_name and app_icon. A missing key
                    // throws JSONException, which ends the loop with earlier items already added,
                    // so no adapter is set.
                    for (int i = 0; i < detailArray.length(); i++) {
                        JSONObject detailObj = detailArray.getJSONObject(i);
                        String appName = detailObj.getString("app_name");
                        String packageName = detailObj.getString("package_name");
                        String applogo = detailObj.getString("app_icon");

                        AppItem item = new AppItem();
                        item.setName(appName);
                        item.setPackageName(packageName);
                        item.setIconUrl(applogo);
                        topApps.add(item);
                    }


                    // The adapter wraps the same list object as topApps, so a click position
                    // indexes the same item that was shown.
                    AppAdapter adapter = new AppAdapter(activityContext, topApps);
                    adRecyclerView.setAdapter(adapter);
                    RecyclerItemClickSupport.attach(adRecyclerView).setOnItemClickListener(new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Only the package name is used to build the store link.
                            openStoreListing(topApps.get(position).getName(), topApps.get(position).getPackageName());
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String res, Throwable t) {
                // On failure the page only shows a toast, and the grid stays empty.
                Toast.makeText(AdsMainActivity.this, "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Holds one promoted app's name, package and icon URL. Fields start as empty strings, so unset
     * values bind as blank text, and the static lists are shared by every instance.
     */
    public static class AppItem {

        public static ArrayList<AppItem> cachedApps = new ArrayList<>();
        public static ArrayList<AppItem> sharedApps = new ArrayList<>();
        String name = "";
        String packageName = "";
        String iconUrl = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public static ArrayList<AppItem> getSharedApps() {
            return sharedApps;
        }

        public static void setSharedApps(ArrayList<AppItem> sharedApps) {
            AppItem.sharedApps = sharedApps;
        }
    }

    /**
     * On the first call it reads false, writes true and returns false; every later call returns
     * true without writing.
     */
    private boolean wasLaunchedBefore() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(AdsConfig.packageName, MODE_PRIVATE);
        boolean installed = prefs.getBoolean(PREF_INSTALLED, false);
        if (!installed)
            prefs.edit().putBoolean(PREF_INSTALLED, true).commit();
        return installed;
    }


    String updateResponse = "";

    /**
     * Blocking POST of the host package name, so it must stay off the main thread, which is why
     * only UpdateCounterTask calls it. Protocol and IO errors are swallowed, leaving
     * updateResponse unchanged.
     */
    private void sendDownloadCounter() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(AdsConfig.updateDownloadCountUrl);


        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", AdsConfig.packageName));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            updateResponse = EntityUtils.toString(entity);
            Log.i("updateDownloadCounter: ", "" + AdsConfig.packageName);

        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
    }

    int pendingCount = 0;

    /**
     * Its only work is calling sendDownloadCounter in doInBackground; the pre and post hooks just
     * call super.
     */
    private class UpdateCounterTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            sendDownloadCounter();

            return null;
        }

        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);

        }


    }


    /**
     * Binds the AppItem list to adview_listitem rows. getItemCount reads the list's size, so the
     * grid reflects the list as it is when items are bound.
     */
    public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        ArrayList<AppItem> apps = new ArrayList<>();
        Context context;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAppViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createAppViewHolder is the only place this adapter makes
            // holders.
            bindAppViewHolder((AppViewHolder) holder, position);

        }

        public AppAdapter(Context context, ArrayList<AppItem> apps) {
            this.apps = apps;
            this.context = context;
        }

        public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            return new AppViewHolder(v);
        }

        public void bindAppViewHolder(AppViewHolder holder, int position) {
            AppItem item = apps.get(position);
            // Picasso loads the icon asynchronously into the row's ImageView, using the activity
            // context rather than the adapter's context field.
            Picasso.with(activityContext).load(item.getIconUrl()).into(holder.icon);
            holder.name.setText(item.getName());
            // The single-argument setTextSize takes scaled pixels, so this is 12 sp.
            holder.name.setTextSize(12.0f);

        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

    }


    /**
     * Tries the store app through a market: URI, and falls back to the web listing when no
     * activity can handle it.
     */
    private void openStoreListing(String name, String pkgName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));

        }
    }

    /**
     * Keeps the bottom tabs and the pager in step both ways: selecting a tab moves the pager, and
     * a page change moves the tab. The pager gets its own new MainPagerAdapter here.
     */
    private void setupTabs() {
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        bottomTab.setTabData(tabEntities);
        bottomTab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }


        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                bottomTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on page 0, matching the first tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is consumed without any action, and every other item goes to super.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {



        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives HotFragment, 1 gives TopAppsFragment and 2 gives CategoryFragment.
         * FragmentPagerAdapter calls this only when the fragment for a position is not already in
         * the FragmentManager.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            switch (position) {
                case 0:
                    frag = new HotFragment();
                    break;
                case 1:
                    frag = new TopAppsFragment();
                    break;

                case 2:
                    frag = new CategoryFragment();
                    break;


                default:
                    break;
            }

            return frag;
        }


        @Override
        public int getCount() {
            // This is 3 from the fragments list, so positions 0 to 2 each hit a case above.
            return fragments.size();
        }

    }


    @Override
    public void onBackPressed() {
        // super applies the default back behaviour of finishing this activity, and then the exit
        // screen is started with CLEAR_TOP.
        super.onBackPressed();
        Intent i = new Intent(AdsMainActivity.this, AdExitActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, including the first one after onCreate, with a fixed package
        // string rather than AdsConfig.packageName.
        interAdLoader.init(getApplicationContext(), "com.example.launcher");

    }


}
