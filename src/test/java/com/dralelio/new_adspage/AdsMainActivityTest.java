/*
 * Robolectric tests of the main ad screen: its startup native ad and ad grid, the download
 * counter, skip and the interstitial, the navigation bar, the bottom tabs and back, the featured,
 * top and category pages, and behaviour on failure and offline. The backend starts once per class.
 * Before each test, Picasso is reinstalled and the static house-ad list, its refresh rate and the
 * shared app list are reset, because those statics outlive any activity. Tests that point
 * AdsConfig URLs elsewhere restore them in finally, since the fields are static and later tests
 * rely on them.
 */
package com.dralelio.new_adspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.misadex.interad.InterAdLoader;
import com.sun.net.httpserver.HttpServer;

import devlight.io.library.ntb.NavigationTabBar;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adbackend.AdBackend;
import selvibex.windowstyle.launcher.WinL_LaunchActivity;
import testsupport.FreshPicasso;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsMainActivityTest {

    @BeforeClass
    public static void backend() {
        AdBackend.start();
    }

    @Before
    public void freshAds() {
        FreshPicasso.install();
        InterAdLoader.ads = new ArrayList<>();
        // A fixed refresh rate of 5 keeps the house-ad rotation the same in every test, whatever
        // an earlier test set.
        InterAdLoader.refreshRate = 5;
        AdsMainActivity.AppItem.sharedApps = new ArrayList<>();
    }

    static AdsMainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out and respond to clicks.
        return Robolectric.buildActivity(AdsMainActivity.class).setup().get();
    }

    /** The one intent started since the last call: its data, or its class when it has none. */
    static String started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent only = app.getNextStartedActivity();
        // The null check fails the test when one action started two activities, and it also
        // empties the queue for the next call.
        assertNull(app.getNextStartedActivity());
        // Store links carry a market URI as data, while in-app screens are explicit intents
        // without data, so one string covers both kinds.
        return only.getData() != null ? only.getDataString() : only.getComponent().getClassName();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns null until the pager has created a fragment of that type, which is why callers wait
     * on it first.
     */
    static <T extends Fragment> T page(AdsMainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Posts the download counter as the app does and returns the backend's count. */
    static int downloads() throws Exception {
        // Each call posts once on its own, so the count it returns includes its own increment on
        // top of whatever the app posted.
        HttpURLConnection post = (HttpURLConnection) new URL(AdsConfig.updateDownloadCountUrl).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("packagename=" + AdsConfig.packageName).getBytes());
        return new JSONObject(new String(post.getInputStream().readAllBytes())).getInt("downloads");
    }

    @Test
    public void startScreenShowsNativeAdAdsGridToStoreAndHouseAd() {
        AdsMainActivity a = start();
        RecyclerView grid = a.findViewById(R.id.ad_inter_recycle_view);
        // The grid and the house-ad dialog arrive independently, so the wait covers both before
        // anything is checked.
        MainLooper.until(() -> grid.getChildCount() > 0 && ShadowDialog.getLatestDialog() != null);
        View ad = a.findViewById(R.id.native_ad_container);
        assertEquals("Placeholder App", text(ad, R.id.native_ad_title));
        assertEquals("A placeholder ad in place of a network's.", text(ad, R.id.native_ad_body));
        assertEquals("Install", text(ad, R.id.native_ad_call_to_action));
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("Sample Torch", text(grid.getChildAt(1), R.id.appname));
        // Position 1 is the torch app; its click must open that app's store page and leave the
        // house-ad dialog showing.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.torch", started());
        Dialog houseAd = ShadowDialog.getLatestDialog();
        assertTrue(houseAd.isShowing());
        // A non-null drawable means the house ad's image was actually delivered into the dialog,
        // not just its layout inflated.
        assertNotNull(((ImageView) houseAd.findViewById(R.id.img_interad)).getDrawable());
    }

    @Test
    public void downloadCounterIsPostedOnLaterLaunchesOnly() throws Exception {
        // This baseline already includes this call's own post, so it is the reference for the two
        // checks below.
        int count = downloads();
        start();
        MainLooper.settle(1000);
        // The first launch posts nothing, so the only increase is this call's own post, giving
        // count + 1.
        assertEquals(count + 1, downloads());
        AdsMainActivity second = start();
        // Waiting for updateResponse to become non-empty holds the read until the second launch's
        // own post has been answered.
        MainLooper.until(() -> !second.updateResponse.isEmpty());
        // The second launch posts once and the two helper calls add one each: count + 1 + 1 + 1 =
        // count + 3.
        assertEquals(count + 3, downloads());
    }

    @Test
    public void skipShowsInterstitialAndItsCloseOrSkipWithoutAdStartsLauncher() {
        AdsMainActivity a = start();
        // The flag in localadsprefs reads "no" right after start and turns "yes" once the
        // interstitial has been dismissed.
        SharedPreferences prefs = a.getSharedPreferences("localadsprefs", Context.MODE_PRIVATE);
        assertEquals("no", prefs.getString("localadsloaded", null));
        // The first skip only shows the interstitial; no activity starts while it is up.
        a.findViewById(R.id.ll_skip).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        ad.dismiss();
        // Idling the main looper runs the work queued by the dismissal, which is what starts the
        // launcher.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WinL_LaunchActivity.class.getName(), started());
        assertEquals("yes", prefs.getString("localadsloaded", null));
        // With the flag at "yes", a second skip starts the launcher right away, with no dialog to
        // dismiss first.
        a.findViewById(R.id.ll_skip).performClick();
        assertEquals(WinL_LaunchActivity.class.getName(), started());
    }

    @Test
    public void privacyLinkNavBarBottomTabsAndBackGoWhereTheySay() {
        AdsMainActivity a = start();
        a.findViewById(R.id.ll_privacypolicy).performClick();
        assertEquals(AdsConfig.privacyPolicyUrl.toString(), started());
        NavigationTabBar bar = a.findViewById(R.id.ntb_horizontal);
        View ad1 = a.findViewById(R.id.rl_ad1);
        View ad2 = a.findViewById(R.id.rl_ad2);
        // Index 1 hides rl_ad1 and shows rl_ad2, and index 0 swaps them back; INVISIBLE rather
        // than GONE keeps the layout's space.
        bar.setModelIndex(1, true);
        assertEquals(View.INVISIBLE, ad1.getVisibility());
        assertEquals(View.VISIBLE, ad2.getVisibility());
        bar.setModelIndex(0, true);
        assertEquals(View.VISIBLE, ad1.getVisibility());
        assertEquals(View.INVISIBLE, ad2.getVisibility());
        // Index 2 opens this app's own store page instead of switching panels.
        bar.setModelIndex(2, true);
        assertEquals("market://details?id=" + AdsConfig.packageName, started());
        CommonTabLayout tabs = a.findViewById(R.id.tl_3);
        ViewPager pager = a.findViewById(R.id.container);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        // Back opens the exit screen rather than simply closing this one.
        a.onBackPressed();
        assertEquals(AdExitActivity.class.getName(), started());
    }

    @Test
    public void featuredShowsHotPicksBannerAndOpensStoreAndMoreScreens() {
        AdsMainActivity a = start();
        // The pager creates the featured page after start, so its view can only be read once the
        // fragment exists.
        MainLooper.until(() -> page(a, HotFragment.class) != null);
        View hot = page(a, HotFragment.class).getView();
        int[] images = {R.id.hotimg1, R.id.hotimg2, R.id.hotimg3, R.id.hotimg4,
                R.id.epickimg1, R.id.epickimg2, R.id.epickimg3, R.id.epickimg4, R.id.banner_icon};
        // Each image is awaited on its own because the hot, pick and banner images fill in as
        // their separate loads finish.
        for (int id : images) {
            MainLooper.until(() -> ((ImageView) hot.findViewById(id)).getDrawable() != null);
        }
        assertEquals("Sample Notes", text(hot, R.id.banner_name));
        assertEquals("Write things down in one tap.", text(hot, R.id.banner_desc));
        // hot2, epick4 and the banner map to the puzzle, frames and notes apps, each opening its
        // own store page.
        hot.findViewById(R.id.imagehot2).performClick();
        assertEquals("market://details?id=com.example.puzzle", started());
        hot.findViewById(R.id.imageepick4).performClick();
        assertEquals("market://details?id=com.example.frames", started());
        hot.findViewById(R.id.ll_banner).performClick();
        assertEquals("market://details?id=com.example.notes", started());
        // more_hot2 and miss_more open the full hot and editors' pick screens instead of a store
        // page.
        hot.findViewById(R.id.more_hot2).performClick();
        assertEquals(ActivityHotAppsMore.class.getName(), started());
        hot.findViewById(R.id.miss_more).performClick();
        assertEquals(ActivityEditorsPickMore.class.getName(), started());
    }

    @Test
    public void topGridShowsRoundedDownloadCounts() throws Exception {
        AdsMainActivity a = start();
        MainLooper.until(() -> page(a, TopAppsFragment.class) != null);
        GridView grid = page(a, TopAppsFragment.class).getView().findViewById(R.id.gridview);
        MainLooper.until(() -> grid.getAdapter() != null);
        assertEquals(12, grid.getCount());
        // The catalog's most and least downloaded apps: camera (300) first, frames (8) last.
        int[][] nods = {{0, 300}, {11, 8}};
        for (int[] nod : nods) {
            String shown = text(grid.getAdapter().getView(nod[0], null, grid), R.id.grid_item_downloads);
            // Stripping the plus sign leaves the shown count, and unit is the place value of its
            // leading digit: the length minus the digit and the plus.
            long count = Long.parseLong(shown.replace("+", ""));
            long unit = (long) Math.pow(10, shown.length() - 2);
            // The shown count must be one nonzero digit, zeros and a plus sign, no more than 149
            // times the nod value, and one step of its leading digit must exceed 130 times it. For
            // camera's 300, a shown "40000+" passes: the unit is 10000, 40000 ≤ 44700 and 50000 >
            // 39000. For frames' 8, "1000+" passes: 1000 ≤ 1192 and 2000 > 1040.
            assertTrue(shown, shown.matches("[1-9]0*\\+") && count <= 149 * nod[1] && count + unit > 130 * nod[1]);
        }
        grid.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.camera", started());

        // A server on a free loopback port answers every path with a single top app whose nod is
        // "0", to cover the zero case.
        HttpServer fresh = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fresh.createContext("/", ex -> {
            byte[] body = ("{\"top_apps\":[{\"app_name\":\"New\",\"category\":\"Tools\",\"package_name\":\"com.example.new\","
                    + "\"app_banner\":\"http://ads.example/localads/web/images/new.png\",\"nod\":\"0\"}]}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fresh.start();
        // The static URL is saved here so finally can put it back for later tests.
        String top = AdsConfig.topAppsUrl;
        AdsConfig.topAppsUrl = "http://ads.example:" + fresh.getAddress().getPort() + "/";
        try {
            AdsMainActivity b = start();
            MainLooper.until(() -> page(b, TopAppsFragment.class) != null);
            GridView one = page(b, TopAppsFragment.class).getView().findViewById(R.id.gridview);
            MainLooper.until(() -> one.getAdapter() != null);
            // Zero shows as "0+", which the one-nonzero-digit pattern above would reject, so it
            // gets its own exact check.
            assertEquals("0+", text(one.getAdapter().getView(0, null, one), R.id.grid_item_downloads));
        } finally {
            AdsConfig.topAppsUrl = top;
            // stop(0) shuts the server down at once, without waiting for open exchanges.
            fresh.stop(0);
        }
    }

    @Test
    public void categoryGridOpensCategoryScreen() {
        AdsMainActivity a = start();
        ((ViewPager) a.findViewById(R.id.container)).setCurrentItem(2);
        MainLooper.until(() -> page(a, CategoryFragment.class) != null);
        GridView grid = page(a, CategoryFragment.class).getView().findViewById(R.id.category_gridview);
        MainLooper.until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getCount());
        assertEquals("Games", text(grid.getAdapter().getView(1, null, grid), R.id.grid_item_name));
        // The cell reads "Games", but the intent's extra is the lowercase "games" that the
        // category screen expects.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCatwiseMore.class.getName(), intent.getComponent().getClassName());
        assertEquals("games", intent.getStringExtra("category"));
    }

    @Test
    public void backendFailureToastsOnStartScreenFeaturedAndTop() {
        // The original URLs are kept so that finally restores all five, including categoriesUrl,
        // which is changed later.
        String[] urls = {AdsConfig.allAdsUrl, AdsConfig.hotAppsUrl, AdsConfig.bannerAdUrl, AdsConfig.topAppsUrl, AdsConfig.categoriesUrl};
        // Four loads point at a missing path on the backend while categories keep working, so
        // exactly four failure toasts are expected.
        AdsConfig.allAdsUrl = AdsConfig.hotAppsUrl = AdsConfig.bannerAdUrl = AdsConfig.topAppsUrl = AdsConfig.baseUrl + "gone";
        try {
            start();
            MainLooper.until(() -> ShadowToast.shownToastCount() == 4);
            assertEquals("Something went Wrong Failed to load data..!", ShadowToast.getTextOfLatestToast());

            // Pages left before their failures arrive crash nothing.
            AdsConfig.categoriesUrl = AdsConfig.allAdsUrl;
            // Categories now fail too. The two loads are then fired by hand and every fragment is
            // removed with commitNow, so their failures arrive after the pages are gone, and the
            // settle must pass without an exception.
            AdsMainActivity left = start();
            ((ViewPager) left.findViewById(R.id.container)).setCurrentItem(2);
            page(left, HotFragment.class).loadBannerAd();
            page(left, TopAppsFragment.class).loadTopApps();
            for (Fragment f : left.getSupportFragmentManager().getFragments()) {
                left.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
            MainLooper.settle(1000);
        } finally {
            AdsConfig.allAdsUrl = urls[0];
            AdsConfig.hotAppsUrl = urls[1];
            AdsConfig.bannerAdUrl = urls[2];
            AdsConfig.topAppsUrl = urls[3];
            AdsConfig.categoriesUrl = urls[4];
        }
    }

    @Test
    public void offlineFeaturedAndTopToastAndRequestNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are cleared so the app's connectivity check finds no connection at
        // all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        AdsMainActivity a = start();
        MainLooper.until(() -> page(a, TopAppsFragment.class) != null);
        MainLooper.settle(1000);
        // One toast each from the featured and top pages. Neither page makes a request, so the hot
        // image stays empty and the top grid never gets an adapter.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Internet not Available..!!", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) page(a, HotFragment.class).getView().findViewById(R.id.hotimg1)).getDrawable());
        assertNull(((GridView) page(a, TopAppsFragment.class).getView().findViewById(R.id.gridview)).getAdapter());
    }
}
