/*
 * Robolectric tests of the house-ad loader and its dialog, run against the shared backend. Each
 * test resets the static ad list and the refresh rate, then gives the loader a listener that keeps
 * the loaded list and records progress and failure messages in order. The tests cover a load
 * followed by showing, clicking and dismissing the dialog, then the per-package view counter in
 * SharedPreferences that decides when a cached ad gives way to a random one. A last test uses a
 * server that refuses every ad.
 */
package com.misadex.interad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adbackend.AdBackend;
import testsupport.FreshPicasso;
import testsupport.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class InterAdTest {

    private static final String PUZZLE = "com.example.puzzle";
    /**
     * JUnit builds a new instance for each test, so these fields start fresh every time, while the
     * loader's static list does not.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final InterAdLoader loader = new InterAdLoader(app);
    private ArrayList<AdItem> loaded;

    @BeforeClass
    public static void backend() {
        AdBackend.start();
    }

    @Before
    public void listen() {
        FreshPicasso.install();
        InterAdLoader.ads = new ArrayList<>();
        InterAdLoader.refreshRate = 5;
        loader.setListener(new InterAdLoader.LoadListener() {
            @Override
            public void onLoaded(ArrayList<AdItem> ads) {
                loaded = ads;
            }

            @Override
            public void onLoading(String message) {
                events.add(message);
            }

            @Override
            public void onFailed(String message) {
                events.add("failed: " + message);
            }
        });
    }

    /** Reports a click as the dialog does and returns the backend's count. */
    private static int clicks() throws Exception {
        // Each call posts once itself, so the count it returns includes its own increment.
        HttpURLConnection post = (HttpURLConnection) new URL("http://adservice.example/inter_adservice/updateclickcount.php").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("packagename=" + PUZZLE).getBytes());
        return new JSONObject(new String(post.getInputStream().readAllBytes())).getInt("clicks");
    }

    @Test
    public void houseAdLoadsShowsReportsClickOpensStoreAndDismisses() throws Exception {
        // The first load hands the puzzle ad to onLoaded, and the dialog shown next is built from
        // that loaded list.
        loader.init(app, "com.example.launcher");
        MainLooper.until(() -> loaded != null);
        assertEquals(PUZZLE, loaded.get(0).getPackageName());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        InterAdDialog dialog = new InterAdDialog(page);
        dialog.setListener(events::add);
        dialog.showDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        ImageView image = shown.findViewById(R.id.img_interad);
        // assertSame proves the dialog shows the very bitmap the loader kept, not a reloaded copy.
        assertSame(loaded.get(0).getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());

        int before = clicks();
        // A lone ACTION_DOWN is enough to open the store, so the image reacts on touch down rather
        // than on a full click.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("market://details?id=" + PUZZLE, shadowOf(page).getNextStartedActivity().getDataString());
        MainLooper.settle(1000);
        // before + 2 because the dialog's own click report adds one and this clicks() call adds
        // another.
        assertEquals(before + 2, clicks());

        shown.findViewById(R.id.declineButton).performClick();
        assertFalse(shown.isShowing());
        dialog.showDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(again.isShowing());
        // Both the decline button and the back key dismiss the dialog, and each dismissal adds "Ad
        // Dismissed" after the loader's single "loading..".
        assertEquals(Arrays.asList("loading..", "Ad Dismissed", "Ad Dismissed"), events);
    }

    @Test
    public void cachedAdIsCountedThenReplacedByRandomAdAtRefreshRateOrWhenInstalled() {
        SharedPreferences prefs = app.getSharedPreferences("heli_inter_prefs", Context.MODE_PRIVATE);
        AdItem cached = new AdItem();
        cached.setPackageName(PUZZLE);
        InterAdLoader.ads.add(cached);
        // The per-package key holds how often the cached ad was served; at 4, below the refresh
        // rate of 5, init still serves the cached ad and raises the count to 5.
        prefs.edit().putInt("heli_key_" + PUZZLE, 4).commit();
        loader.init(app, "com.example.launcher");
        assertSame(cached, loaded.get(0));
        assertEquals(5, prefs.getInt("heli_key_" + PUZZLE, 0));

        // At 5 the count has reached the refresh rate, so this init fetches a random ad for
        // another package and starts that package's count at 0.
        loader.init(app, "com.example.launcher");
        MainLooper.until(() -> loaded.get(0) != cached);
        assertNotEquals(PUZZLE, InterAdLoader.ads.get(0).getPackageName());
        assertEquals(0, prefs.getInt("heli_key_" + InterAdLoader.ads.get(0).getPackageName(), -1));

        InterAdLoader.ads = new ArrayList<>(Arrays.asList(cached));
        // With the counts cleared the cached ad would qualify again, but its app is now installed,
        // so init falls back to a random ad anyway.
        prefs.edit().clear().commit();
        PackageInfo installed = new PackageInfo();
        installed.packageName = PUZZLE;
        shadowOf(app.getPackageManager()).installPackage(installed);
        loaded = null;
        loader.init(app, "com.example.launcher");
        MainLooper.until(() -> loaded != null);
        assertNotEquals(PUZZLE, InterAdLoader.ads.get(0).getPackageName());
        // Only the two random loads reported progress; the first init served its cached ad without
        // any message.
        assertEquals(Arrays.asList("loading in random..", "loading in random.."), events);

        // With every house ad's app installed, the random round ends in a failure.
        for (String other : Arrays.asList("com.example.camera", "com.example.player")) {
            installed = new PackageInfo();
            installed.packageName = other;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        // With puzzle, camera and player all installed, the random load has no candidate left and
        // reports through onFailed.
        loader.loadRandomAd(PUZZLE);
        MainLooper.until(() -> events.contains("failed: No ad for an app that isn't installed"));
    }

    @Test
    public void refusedHouseAdReportsFailureOnBothLoads() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            // A status of 0 makes the loader report the server's message through onFailed, as is.
            byte[] body = "{\"status\":0,\"message\":\"no ad\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            // Both the first-load URL and the random URL point at the refusing server, so both
            // paths are tested against it.
            loader.adUrl = loader.randomAdUrl = "http://ads.example:" + refusing.getAddress().getPort() + "/";
            loader.init(app, "com.example.launcher");
            // Two events mean the first load's progress message and its failure have both arrived
            // before the random load starts.
            MainLooper.until(() -> events.size() == 2);
            loader.loadRandomAd(PUZZLE);
            MainLooper.until(() -> events.size() == 4);
        } finally {
            refusing.stop(0);
        }
        assertEquals(Arrays.asList("loading..", "failed: no ad", "loading in random..", "failed: no ad"), events);
        // Neither refusal calls onLoaded, so loaded is still null.
        assertNull(loaded);
    }
}
