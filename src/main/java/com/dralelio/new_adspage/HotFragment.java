/*
 * Shows eight app tiles and one banner, and opens the store page of whichever one is tapped. The
 * hot row has four tiles and the editor's pick row has four. onCreateView binds the views and,
 * when the network is up, starts two independent POST requests. It wires every tile to
 * openPlayStore through a fixed index into appPackages. loadHotApps fills appPackages and the tile
 * images, and loadBannerAd replaces bannerPackage and the banner texts. A tile tapped before its
 * reply lands has a null package and does nothing, while the banner opens the default package set
 * in onCreateView.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotFragment extends Fragment{
    /**
     * Tappable containers: hotLayoutN opens appPackages[N-1], so the hot row uses slots 0 to 3.
     */
    LinearLayout hotLayout1, hotLayout2, hotLayout3, hotLayout4;
    /**
     * epickLayoutN opens appPackages[N+3], so the pick row uses slots 4 to 7.
     */
    LinearLayout epickLayout1, epickLayout2, epickLayout3, epickLayout4;
    LinearLayout bannerLayout;
    /**
     * Image targets that loadHotApps fills in the same slot order as the layouts above.
     */
    ImageView hotImage1, hotImage2, hotImage3, hotImage4;
    ImageView epickImage1, epickImage2, editorPick3Image, editorPick4Image;
    ImageView newAppImage;
    TextView moreHotText, moreEpicksText;
    private TextView bannerDesc, bannerName;
    private ImageView bannerIcon;
    /**
     * Package opened by the banner; onCreateView sets a default and a successful loadBannerAd
     * replaces it.
     */
    private String bannerPackage;
    /**
     * Hosting activity, captured in onCreateView; openPlayStore uses it to start intents after
     * that method has returned.
     */
    private Context context;
    /**
     * Slots 0 to 3 hold hot apps and slots 4 to 7 hold editor's picks, in server order; each stays
     * null until loadHotApps reaches it.
     */
    public String[] appPackages = new String[8];


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.frag_hot, container, false);
        // Used when the banner is tapped before loadBannerAd succeeds, or when that request fails
        // or its reply lacks a usable entry.
        bannerPackage = "com.example.bannerapp";

        newAppImage = (ImageView) view.findViewById(R.id.new_app_img);
        moreHotText = (TextView) view.findViewById(R.id.more_hot2);
        moreEpicksText = (TextView) view.findViewById(R.id.miss_more);
        hotLayout1 = (LinearLayout) view.findViewById(R.id.imagehot1);
        hotLayout2 = (LinearLayout) view.findViewById(R.id.imagehot2);
        hotLayout3 = (LinearLayout) view.findViewById(R.id.imagehot3);
        hotLayout4 = (LinearLayout) view.findViewById(R.id.imagehot4);

        epickLayout1 = (LinearLayout)view.findViewById(R.id.imageepick1);
        epickLayout2 = (LinearLayout)view.findViewById(R.id.imageepick2);
        epickLayout3 = (LinearLayout)view.findViewById(R.id.imageepick3);
        epickLayout4 = (LinearLayout)view.findViewById(R.id.imageepick4);

        bannerLayout = (LinearLayout) view.findViewById(R.id.ll_banner);
        bannerDesc = (TextView) view.findViewById(R.id.banner_desc);
        bannerName = (TextView) view.findViewById(R.id.banner_name);
        bannerIcon = (ImageView) view.findViewById(R.id.banner_icon);

        hotImage1 = (ImageView)view.findViewById(R.id.hotimg1);
        hotImage2 = (ImageView)view.findViewById(R.id.hotimg2);
        hotImage3 = (ImageView)view.findViewById(R.id.hotimg3);
        hotImage4 = (ImageView)view.findViewById(R.id.hotimg4);

        epickImage1 = (ImageView)view.findViewById(R.id.epickimg1);
        epickImage2 = (ImageView)view.findViewById(R.id.epickimg2);
        editorPick3Image = (ImageView)view.findViewById(R.id.epickimg3);
        editorPick4Image = (ImageView)view.findViewById(R.id.epickimg4);

        context = getActivity();

        // The two requests run at the same time and may finish in either order; they write
        // different fields, so neither depends on the other. Without a network neither runs, and
        // only the banner can open anything.
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            loadHotApps();
            loadBannerAd();
        } else {
            Toast.makeText(getActivity(), "Internet not Available..!!", Toast.LENGTH_LONG).show();
        }

        moreHotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show all hot apps
                Intent intent = new Intent(getActivity(), ActivityHotAppsMore.class);
                startActivity(intent);
            }
        });

        moreEpicksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show all Editors' Pick
                Intent intent = new Intent(getActivity(), ActivityEditorsPickMore.class);
                startActivity(intent);
            }
        });

        // Each listener reads its slot at tap time rather than now, so it sees the package once
        // loadHotApps has stored it.
        hotLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[0]);
            }
        });

        hotLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[1]);
            }
        });

        hotLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[2]);
            }
        });

        hotLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[3]);
            }
        });

        epickLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[4]);
            }
        });

        epickLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[5]);
            }
        });

        epickLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[6]);
            }
        });

        epickLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", appPackages[7]);
            }
        });

        // Reads bannerPackage when tapped, so it opens the loaded package if loadBannerAd has
        // already replaced the default.
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore("", bannerPackage);
            }
        });

        // The zoom animation repeats indefinitely on the new app image; nothing in this class
        // stops it.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom);
        animation.setRepeatCount(Animation.INFINITE);
        newAppImage.startAnimation(animation);

        return view;

    }

    /**
     * Posts an empty parameter set to AdsConfig.hotAppsUrl and expects an object with the arrays
     * "hot_apps" and "epicks". Each array needs at least four entries holding package_name,
     * app_name and app_banner.
     */
    public void loadHotApps() {
        RequestParams params = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(AdsConfig.hotAppsUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                // The page may have been left before the answer arrived.
                if (getActivity() == null) return;
                try {
                    // getJSONArray throws JSONException when a key is missing or is not an array,
                    // which jumps to the catch before any slot is filled.
                    JSONArray hot = response.getJSONArray("hot_apps");
                    JSONArray pick = response.getJSONArray("epicks");
                    if(pick == null) {
                        Toast.makeText(HotFragment.this.getActivity(), "Something went Wrong Failed to load some data..!", Toast.LENGTH_LONG).show();
                    }
                    // Entries are read strictly in order, and the first missing index or field
                    // throws. Earlier slots stay filled and every later slot stays null. Example:
                    // with three hot apps, slots 0 to 2 fill, index 3 throws, and none of the
                    // picks load.
                    JSONObject first_hot = hot.getJSONObject(0);
                    appPackages[0] = first_hot.getString("package_name");
                    String appTitle = first_hot.getString("app_name");
                    String imgURL = first_hot.getString("app_banner");
                    // Picasso fetches the image in the background and sets it when it arrives, so
                    // a slot's package can be tappable before its picture appears.
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(hotImage1);

                    JSONObject secondHot = hot.getJSONObject(1);
                    appPackages[1] = secondHot.getString("package_name");
                    appTitle = secondHot.getString("app_name");
                    imgURL = secondHot.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(hotImage2);

                    JSONObject thirdHot = hot.getJSONObject(2);
                    appPackages[2] = thirdHot.getString("package_name");
                    appTitle =thirdHot.getString("app_name");
                    imgURL = thirdHot.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(hotImage3);

                    JSONObject fourthHot = hot.getJSONObject(3);
                    appPackages[3] = fourthHot.getString("package_name");
                    appTitle =fourthHot.getString("app_name");
                    imgURL = fourthHot.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(hotImage4);

                    // The picks fill slots 4 to 7, matching the indexes the epickLayout listeners
                    // read.
                    JSONObject firstPick = pick.getJSONObject(0);
                    appPackages[4] = firstPick.getString("package_name");
                    appTitle = firstPick.getString("app_name");
                    imgURL = firstPick.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(epickImage1);

                    JSONObject secondPick = pick.getJSONObject(1);
                    appPackages[5] = secondPick.getString("package_name");
                    appTitle = secondPick.getString("app_name");
                    imgURL = secondPick.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(epickImage2);

                    JSONObject thirdPick = pick.getJSONObject(2);
                    appPackages[6] = thirdPick.getString("package_name");
                    appTitle = thirdPick.getString("app_name");
                    imgURL = thirdPick.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(editorPick3Image);

                    JSONObject fourthPick = pick.getJSONObject(3);
                    appPackages[7] = fourthPick.getString("package_name");
                    appTitle = fourthPick.getString("app_name");
                    imgURL = fourthPick.getString("app_banner");
                    Picasso.with(HotFragment.this.getActivity()).load(imgURL).into(editorPick4Image);



                } catch (JSONException e) {
                    // Only a stack trace is printed and no toast is shown; tiles filled before the
                    // exception stay usable.
                    e.printStackTrace();
                }
            }

            // Network and HTTP errors show a toast, and appPackages keeps what it had, which is
            // all null on a first load.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) return;
                Toast.makeText(HotFragment.this.getActivity(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Posts an empty parameter set to AdsConfig.bannerAdUrl and uses only the first entry of
     * "bannerads". That entry needs app_package, app_name, app_desc and app_icon.
     */
    public void loadBannerAd() {
        RequestParams params = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(AdsConfig.bannerAdUrl, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                // The page may have been left before the answer arrived.
                if (getActivity() == null) return;
                try {
                    JSONArray ads = response.getJSONArray("bannerads");
                    JSONObject bannerAd = ads.getJSONObject(0);
                    // The package is stored before the other fields are read. If a later field is
                    // missing, the new package is kept while the texts and icon stay unchanged.
                    bannerPackage = bannerAd.getString("app_package");
                    String appTitle = bannerAd.getString("app_name");
                    String appDescription = bannerAd.getString("app_desc");
                    String appIconUrl = bannerAd.getString("app_icon");

                    bannerDesc.setText(appDescription);
                    bannerName.setText(appTitle);
                    Picasso.with(HotFragment.this.getActivity()).load(appIconUrl).into(bannerIcon);


                } catch (JSONException e) {
                    // A missing or empty "bannerads" array ends here before bannerPackage changes,
                    // and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getActivity() == null) return;
                Toast.makeText(HotFragment.this.getActivity(), "Something went Wrong Failed to load data..!", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinish() {
            }
        });

    }



    private void openPlayStore(String app_link,String app_id) {
        // A tile tapped before its app arrived has no package yet.
        if (app_id == null) return;
        try {
            // ActivityNotFoundException means no installed app handles market: URIs, so the catch
            // opens the same page on the web store over http instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_id)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_id)));
        }

    }


}
