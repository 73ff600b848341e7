/*
 * Holds the mutable static settings that the ad pages read. These are the host app's package and
 * launch activity, which the skip and interstitial paths open, plus the ad switch, placement ids,
 * privacy link and the endpoints the screens post to. Every field is public, static and non-final,
 * so any code may replace a value before a screen reads it.
 */
package com.dralelio.new_adspage;

import android.net.Uri;

public class AdsConfig {

    /**
     * Also sent as the "packagename" form field to the app list and counter endpoints, used to
     * build store links, and used as the name of the preferences file that records the install.
     */
    public static String packageName = "selvibex.windowstyle.launcher";
    public static String mainActivityName = "selvibex.windowstyle.launcher.WinL_LaunchActivity";
    /**
     * When false, AdsMainActivity gives its dialog loader and dialog no listeners and never calls
     * loadAd on the interstitial.
     */
    public static boolean adsEnabled = true;
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";
    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static Uri privacyPolicyUrl = Uri.parse("http://blog.example/2017/12/privacy-policy.html");

    public static String serverHost = "203.0.113.10";



    public static String categoriesUrl = "http://ads.example/localads/web/api/show_categories.php";
    public static String subCategoriesUrl = "http://ads.example/localads/web/api/show_sub_categories.php";
    public static String hotAppsUrl = "http://ads.example/localads/web/api/hot_fet.php";
    public static String bannerAdUrl = "http://ads.example/localads/web/api/bannerad.php";
    public static String appsUrl = "http://ads.example/localads/web/api/show_application.php";
    public static String topAppsUrl = "http://ads.example/localads/web/api/show_topapps.php";
    public static String moreHotAppsUrl = "http://ads.example/localads/web/api/morehotapps.php";
    public static String moreEpicksUrl = "http://ads.example/localads/web/api/moreepicks.php";
    public static String allAdsUrl = "http://ads.example/prank_adservice/getallads.php";

    public static String baseUrl = "http://ads.example/localads/web/";

    public static String updateDownloadCountUrl = "http://ads.example/prank_adservice/updatedownloadcount.php";


}
