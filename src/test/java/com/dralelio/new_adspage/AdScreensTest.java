/*
 * Robolectric tests of the category, more-hot and more-picks grid screens and of the exit screen,
 * all run against a backend that is started once for the class. Before each test, Picasso is
 * reinstalled and the static shared app list on AdsMainActivity.AppItem is emptied, because the
 * exit screen both fills that list and reuses it when it is already filled. The grid checks wait
 * for the adapter, compare the app count and expect a store intent for the first app. The exit
 * checks cover the native strip, the interstitial dialog, house ads, the back key and both exit
 * buttons.
 */
package com.dralelio.new_adspage;

import static com.dralelio.new_adspage.AdsMainActivityTest.started;
import static com.dralelio.new_adspage.AdsMainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.security.Permission;
import java.util.ArrayList;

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
public class AdScreensTest {

    @BeforeClass
    public static void backend() {
        AdBackend.start();
    }

    @Before
    public void noSharedApps() {
        FreshPicasso.install();
        AdsMainActivity.AppItem.sharedApps = new ArrayList<>();
    }

    /**
     * The adapter is only set once the backend answers, so the count is checked after the wait.
     * Clicking position 0 must start exactly one intent, whose data is the store URI of the
     * expected first package.
     */
    private static void gridOpensStore(Activity screen, int gridId, int apps, String first) {
        GridView grid = screen.findViewById(gridId);
        MainLooper.until(() -> grid.getAdapter() != null);
        assertEquals(apps, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("market://details?id=" + first, started());
    }

    @Test
    public void categoryMoreHotAndMorePicksScreensListAppsAndOpenStore() {
        // The category extra is shown as the screen's title and decides its list: for "games" that
        // is three apps, with the puzzle app first.
        Intent games = new Intent().putExtra("category", "games");
        Activity category = Robolectric.buildActivity(ActivityCatwiseMore.class, games).setup().get();
        assertEquals("games", text(category.getWindow().getDecorView(), R.id.categorytxt));
        gridOpensStore(category, R.id.app_catwise_gridview, 3, "com.example.puzzle");
        gridOpensStore(Robolectric.buildActivity(ActivityHotAppsMore.class).setup().get(),
                R.id.morehot_gridview, 6, "com.example.camera");
        gridOpensStore(Robolectric.buildActivity(ActivityEditorsPickMore.class).setup().get(),
                R.id.moreepick_gridview, 6, "com.example.chess");
    }

    @Test
    public void exitScreenShowsNativeStripInterstitialAndFetchedHouseAds() {
        AdExitActivity exit = Robolectric.buildActivity(AdExitActivity.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.ad_inter_recycle_view);
        // The wait needs at least two bound children because the second one, the torch app, is
        // read and clicked below.
        MainLooper.until(() -> grid.getChildCount() > 1);
        assertTrue(((LinearLayout) exit.findViewById(R.id.hscrollContainer)).getChildAt(0) instanceof com.facebook.ads.NativeAdScrollView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, grid.getAdapter().getItemCount());
        // The twelve fetched apps also land in the static shared list, which is why each test
        // starts it empty.
        assertEquals(12, AdsMainActivity.AppItem.sharedApps.size());
        assertEquals("Sample Torch", text(grid.getChildAt(1), R.id.appname));
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.torch", started());
    }

    @Test
    public void exitScreenShowsSharedAppsIgnoresBackAndNoReturnsYesLeaves() {
        // A shared list that is already filled is used as is: the grid shows this one app instead
        // of the twelve from the backend.
        AdsMainActivity.AppItem shared = new AdsMainActivity.AppItem();
        shared.setIconUrl("http://ads.example/localads/web/images/notes.png");
        AdsMainActivity.AppItem.sharedApps.add(shared);
        AdExitActivity exit = Robolectric.buildActivity(AdExitActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) exit.findViewById(R.id.ad_inter_recycle_view)).getAdapter().getItemCount());
        MainLooper.settle(200);
        // After the interstitial is dismissed and the looper settles, no further dialog appears,
        // so the count of shown dialogs stays at one.
        ShadowDialog.getLatestDialog().dismiss();
        MainLooper.settle(200);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back is ignored, and the screen keeps running until one of the two buttons is pressed.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btn_no_exit).performClick();
        assertEquals(AdsMainActivity.class.getName(), started());
        assertTrue(exit.isFinishing());

        AdExitActivity leaving = Robolectric.buildActivity(AdExitActivity.class).setup().get();
        // A security manager whose checkExit throws turns System.exit into an exception that
        // carries the status, so the test JVM keeps running. The empty checkPermission allows
        // everything else, including clearing the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            leaving.findViewById(R.id.btn_yes_exit).performClick();
            fail("no System.exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Besides exiting with status 0, Yes must have started an intent in the home category and
        // finished the screen.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(leaving.isFinishing());
    }
}
