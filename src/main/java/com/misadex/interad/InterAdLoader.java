/*
 * Fetches an interstitial ad from a server, downloads its image with Picasso and keeps it as the
 * single item of the static ads list that InterAdDialog reads. loadAd serves the cached ad when
 * there is one and counts each delivery in SharedPreferences under heli_key_ plus its package.
 * Once that count reaches refreshRate, or the advertised app is installed on the device,
 * loadRandomAd fetches a replacement and resets its count to 0. Results arrive asynchronously
 * through LoadListener: onLoading when a request starts, then onLoaded with the list or onFailed
 * with a message.
 */
package com.misadex.interad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterAdLoader {

    /**
     * Filled from the latest server reply; packageName and the two image URLs feed the AdItem,
     * while the name and description are only stored.
     */
    String appName;
    String appDesc;
    String imageUrl;
    String packageName;
    String nativeImageUrl;
    /**
     * Posted to only when ads is empty; its reply must carry status, an interads array and
     * refresh_rate.
     */
    String adUrl ="http://adservice.example/inter_adservice/interad.php";
    /**
     * Asked for a replacement ad; its reply is read like the main one, except that refresh_rate is
     * not taken from it.
     */
    String randomAdUrl = "http://adservice.example/inter_adservice/interad_random.php";
    String nativeClickUrl = "http://adservice.example/inter_adservice/updateclickcount_native.php";

    Context context;
    /**
     * Static, so it is shared by every loader; the main request overwrites it with the server's
     * refresh_rate.
     */
    public static int refreshRate =5;
    private LoadListener listener = null;
    /**
     * Static so that InterAdDialog reads the same list; every path here reads or writes only index
     * 0.
     */
    public static ArrayList<AdItem> ads = new ArrayList<>();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Working copy of the stored show count; when a preference key is missing, the branches leave
     * it at its previous value.
     */
    private int shownCount;
    /**
     * Picasso holds a Target only weakly, so keeping it in this field keeps the callback alive
     * until the image arrives.
     */
    private Target target;
    // Installed apps the random ads of one round came back with; a second hit ends the round.
    private final HashSet<String> installedSeen = new HashSet<>();

    public InterAdLoader(Context context) {
        this.context = context;
    }



    /**
     * Every call site checks for null first, so setting a listener is optional, although loadAd
     * counts a show only when one is set.
     */
    public interface LoadListener {
        void onLoaded(ArrayList<AdItem> ads);
        void onLoading(String message);
        void onFailed(String message);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }


    /**
     * Resets the counter and context, then starts loadAd; when an ad is already cached, the
     * package passed here is not sent anywhere.
     */
    public void init(Context context,String packageName){
        shownCount = 0;
        this.context = context;
        loadAd(packageName);

    }

    /**
     * appPackage is used only when ads is empty; otherwise the decision rests on ads[0].
     */
    public void loadAd(final String appPackage) {

        // One integer per advertised package is stored in this private preference file.
        prefs = context.getSharedPreferences(
                "heli_inter_prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        if(!ads.isEmpty()) {
            // With no stored key, shownCount keeps its previous value, which init sets to 0.
            if (prefs.contains("heli_key_" + ads.get(0).getPackageName())) {
                shownCount = prefs.getInt("heli_key_" + ads.get(0).getPackageName(), 0);
            }

            // The cached ad is replaced once it was shown refreshRate times or its app is installed
            if (shownCount >= refreshRate || isInstalled(ads.get(0).getPackageName())) {
                loadRandomAd(ads.get(0).getPackageName());


            } else {
                // A show is counted only when a listener receives the ad. Example with refreshRate
                // 5: stored 4 gives 4 < 5, so the ad is delivered and 5 is stored; the next call
                // sees 5 >= 5 and goes to loadRandomAd.
                if(listener!=null) {
                    listener.onLoaded(ads);
                    if (prefs.contains("heli_key_" + ads.get(0).getPackageName())) {
                        shownCount = prefs.getInt("heli_key_" + ads.get(0).getPackageName(), 0);
                        shownCount++;
                        prefsEditor.putInt("heli_key_" + ads.get(0).getPackageName(), shownCount);
                        prefsEditor.commit();
                    } else {
                        prefsEditor.putInt("heli_key_" + ads.get(0).getPackageName(), 0);
                        prefsEditor.commit();
                    }
                }
            }
        }else{
            // Nothing cached: ask the main endpoint for an ad for appPackage.
            RequestParams params = new RequestParams();
            params.put("packagename",appPackage);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(adUrl,params,new JsonHttpResponseHandler(){


                @Override
                public void onStart() {
                    if (listener != null){
                        listener.onLoading("loading..");}

                }

                @Override
                public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                    try {
                        // Any status other than 1 passes the server's message straight to
                        // onFailed.
                        if(jsonObject.getInt("status") != 1){
                            if (listener != null){
                                listener.onFailed(jsonObject.getString("message"));}

                        }else {
                            // Only the first element is used; an empty interads array makes
                            // getJSONObject throw a JSONException, which the catch below reports.
                            JSONArray adsArray = jsonObject.getJSONArray("interads");
                            JSONObject adObject = adsArray.getJSONObject(0);
                            packageName = adObject.getString("app_package");
                            appName = adObject.getString("app_name");
                            appDesc = adObject.getString("app_desc");
                            imageUrl = adObject.getString("app_img");
                            nativeImageUrl = adObject.getString("app_img_native");
                            // Changes the threshold for every loader, including the cached path on
                            // later calls.
                            refreshRate = adObject.getInt("refresh_rate");
                            final AdItem item = new AdItem();

                            // Writes an existing count back unchanged, or creates the key at 0;
                            // nothing is incremented here.
                            if (prefs.contains("heli_key_" + packageName)) {
                                shownCount = prefs.getInt("heli_key_" + packageName, 0);
                                prefsEditor.putInt("heli_key_" + packageName,shownCount);
                                prefsEditor.commit();
                            } else {
                                prefsEditor.putInt("heli_key_" + packageName, 0);
                                prefsEditor.commit();
                            }

                            // Same test as the cached path; an ad that is worn out or already
                            // installed is never added to ads and is passed to loadRandomAd as the
                            // ad to replace.
                            if (shownCount >= refreshRate || isInstalled(packageName)) {
                                loadRandomAd(packageName);
                            }else{
                                item.setPackageName(packageName);
                                item.setImageUrl(imageUrl);
                                item.setNativeImageUrl(nativeImageUrl);

                                Picasso.with(context).load(imageUrl).into(target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap,Picasso.LoadedFrom from) {
                                        item.setBitmap(bitmap);
                                        // The item joins ads only after its bitmap has loaded, so
                                        // every item added here carries an image.
                                        ads.add(item);
                                        if (listener != null){
                                            listener.onLoaded(ads);

                                            // The key was committed above, so this branch raises
                                            // the stored count by one, e.g. from 0 to 1 on a fresh
                                            // ad.
                                            if (prefs.contains("heli_key_" + ads.get(0).getPackageName())) {
                                                shownCount = prefs.getInt("heli_key_" + ads.get(0).getPackageName(), 0);
                                                shownCount ++;
                                                prefsEditor.putInt("heli_key_" + ads.get(0).getPackageName(),shownCount);
                                                prefsEditor.commit();
                                            } else {
                                                prefsEditor.putInt("heli_key_" + ads.get(0).getPackageName(), shownCount);
                                                prefsEditor.commit();
                                            }}

                                    }


                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        if (listener != null){
                                            listener.onFailed("Inter Ad Image Load Failed");}
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });}


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null){
                            listener.onFailed(e.getMessage());}
                    }

                }


                // Network and HTTP errors report the throwable's message.
                @Override
                public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                    if (listener != null){
                        listener.onFailed(throwable.getMessage());}
                }

                // A JSON error body is turned into text and routed through the string overload.
                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(i, headers, String.valueOf(errorResponse), throwable);
                }

                @Override
                public void onFinish() {

                }



            });
        }
    }

    /**
     * Fetches a replacement for the ad named by appPackage, which is sent as packagename. Unlike
     * loadAd, it does not consult ads or the stored counts, and it leaves refreshRate unchanged.
     */
    public void loadRandomAd(final String appPackage){
        prefs = context.getSharedPreferences(
                "heli_inter_prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

            RequestParams params = new RequestParams();
            params.put("packagename",appPackage);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(randomAdUrl,params,new JsonHttpResponseHandler(){


                @Override
                public void onStart() {
                    if (listener != null){
                        listener.onLoading("loading in random..");}

                }

                @Override
                public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                    try {
                        if(jsonObject.getInt("status") != 1){
                            if (listener != null){
                                listener.onFailed(jsonObject.getString("message"));}

                        }else {
                            JSONArray adsArray = jsonObject.getJSONArray("interads");
                            JSONObject adObject = adsArray.getJSONObject(0);
                            packageName = adObject.getString("app_package");
                            appName = adObject.getString("app_name");
                            appDesc = adObject.getString("app_desc");
                            imageUrl = adObject.getString("app_img");
                            nativeImageUrl = adObject.getString("app_img_native");



                            final AdItem item = new AdItem();
                            // Each installed package seen for the first time triggers another
                            // request; only a package returned twice ends the round. Example: A
                            // installed, then B installed, then A again gives three requests, and
                            // the third reply reports onFailed.
                            if (isInstalled(packageName)) {
                                if (installedSeen.add(packageName)) {
                                    loadRandomAd(packageName);
                                } else {
                                    // Clearing the set lets the next call start a fresh round.
                                    installedSeen.clear();
                                    if (listener != null){
                                        listener.onFailed("No ad for an app that isn't installed");}
                                }
                            }else{
                                // A usable ad ends the round, so installed packages seen earlier
                                // may come back later.
                                installedSeen.clear();
                                item.setPackageName(packageName);
                                item.setImageUrl(imageUrl);
                                item.setNativeImageUrl(nativeImageUrl);

                                Picasso.with(context).load(imageUrl).into(target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap,Picasso.LoadedFrom from) {
                                        item.setBitmap(bitmap);
                                        // The old first item is removed from its list and ads then
                                        // points to a new list, so afterwards ads holds only the
                                        // new item.
                                        if(!ads.isEmpty()) {
                                            ads.remove(0);
                                            ads = new ArrayList<>();
                                        }
                                        ads.add(item);
                                        // The new ad's key is set to 0 and read back into
                                        // shownCount, so its count restarts whatever was stored
                                        // before; this delivery is not counted.
                                        if (listener != null){
                                            listener.onLoaded(ads);
                                            prefsEditor.putInt("heli_key_" + ads.get(0).getPackageName(), 0);
                                            prefsEditor.commit();
                                            shownCount = prefs.getInt("heli_key_" + ads.get(0).getPackageName(), 0);
                                                }

                                    }


                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        // Unlike the handler in loadAd, this one also shows a long
                                        // toast before reporting the failure.
                                        Toast.makeText(context, "Inter Ad Image Load Failed", Toast.LENGTH_LONG).show();
                                        if (listener != null){
                                            listener.onFailed("Inter Ad Image Load Failed");}
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });}


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null){
                            listener.onFailed(e.getMessage());}
                    }

                }


                @Override
                public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                    if (listener != null){
                        listener.onFailed(throwable.getMessage());}
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(i, headers, String.valueOf(errorResponse), throwable);
                }

                @Override
                public void onFinish() {

                }



            });
        }


    /**
     * Asks the package manager for the package's info: a successful lookup means installed, and a
     * NameNotFoundException means not installed.
     */
    boolean isInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try{
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            installed = true;

        }catch (PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }


}
