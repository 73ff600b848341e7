/*
 * Drives the tile pages of WinL_LaunchActivity: tapping tiles, the dialog shown for a missing app,
 * replacing a tile's app through WinL_AllAppsListActivity, recolouring a replaced tile, and
 * restoring replaced tiles on the next start. Replaced tiles live in the "MyPrefs" preference
 * "AppsList" as one JSON object keyed by the view id's decimal string, and each entry holds name
 * and bgColor. Tests write that object before start to check restore and read it afterwards to
 * check saving. Shared helpers and the static app lists come from LauncherActivityTest.
 */
package selvibex.windowstyle.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvibex.windowstyle.launcher.LauncherActivityTest.CAMERA;
import static selvibex.windowstyle.launcher.LauncherActivityTest.app;
import static selvibex.windowstyle.launcher.LauncherActivityTest.next;
import static selvibex.windowstyle.launcher.LauncherActivityTest.nextPackage;
import static selvibex.windowstyle.launcher.LauncherActivityTest.popup;
import static selvibex.windowstyle.launcher.LauncherActivityTest.rows;
import static selvibex.windowstyle.launcher.LauncherActivityTest.start;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The tile pages: taps, the not-installed dialog, changing a tile's app and colour, restore, page ads. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTilesTest {

	@Before
	public void setUp() {
		LauncherActivityTest.resetApps();
		// Adds the package that img_1 launches by default, so that tile finds an installed app.
		LauncherActivityTest.install("com.viber.voip", "Viber");
	}

	/** Adds one replaced tile to "MyPrefs"/"AppsList" as the launcher writes it. */
	static void saveTile(int id, String pkg, int color) throws Exception {
		// Reads the current object, or "{}" when there is none, and puts this id into it, so
		// several calls build up one saved map and a repeated id overwrites its entry.
		JSONObject tile = new JSONObject().put("name", pkg).put("bgColor", color);
		String saved = app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("AppsList", "{}");
		app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("AppsList", new JSONObject(saved).put(id + "", tile).toString()).commit();
	}

	static JSONObject savedTile(int id) throws Exception {
		// With nothing saved, the empty default is not valid JSON and the parse throws; a missing
		// id throws as well.
		return new JSONObject(app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("AppsList", "")).getJSONObject(id + "");
	}

	/** The colour a tile shows when not pressed. */
	static int tileColor(View tile) {
		// getCurrent picks the layer for the tile's present state, and no press is active in these
		// tests, so pixel (0,0) gives the resting colour.
		return ((BitmapDrawable) tile.getBackground().getCurrent()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void installedTileLaunchesAndMissingOneOffersStoreChangeOrCancel() {
		WinL_LaunchActivity activity = start();
		activity.findViewById(R.id.img_1).performClick();
		assertEquals("com.viber.voip", nextPackage(activity));

		// img_3's default app, whose store link names com.android.calendar, is not installed, so
		// tapping it opens the missing-app dialog instead of launching.
		View calendar = activity.findViewById(R.id.img_3);
		calendar.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertEquals("market://details?id=com.android.calendar", next(activity).getDataString());
		assertFalse(dialog.isShowing());

		calendar.performClick();
		// Each tap opens a fresh dialog, so the latest one is fetched again.
		ShadowDialog.getLatestDialog().findViewById(R.id.change_app).performClick();
		assertEquals(WinL_AllAppsListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

		calendar.performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void storeButtonOfflineShowsToastInsteadOfStore() {
		WinL_LaunchActivity activity = start();
		// With no active network, the store button has to toast and start nothing.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.img_3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
		assertNull(next(activity));
	}

	@Test
	public void tilesWithTheirOwnIntentStartIt() {
		WinL_LaunchActivity activity = start();
		// These two tiles start fixed actions rather than a package.
		activity.findViewById(R.id.img_13).performClick();
		assertEquals("android.intent.action.MUSIC_PLAYER", next(activity).getAction());
		activity.findViewById(R.id.img_16).performClick();
		assertEquals(Settings.ACTION_SETTINGS, next(activity).getAction());
	}

	@Test
	public void tileAppChangedThroughAllAppsListIsShownSavedAndLaunched() throws Exception {
		WinL_LaunchActivity activity = start();
		// The same app on two tiles: each keeps its own entry.
		int[] tiles = {R.id.img_3, R.id.img_4};
		for (int id : tiles) {
			// The long click opens the tile menu; changeColor stays hidden on a tile that has not
			// been replaced yet.
			activity.findViewById(id).performLongClick();
			View menu = popup().getContentView();
			assertEquals(View.GONE, menu.findViewById(R.id.changeColor).getVisibility());
			menu.findViewById(R.id.changeApp).performClick();
			IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();

			// The list is built from the launcher's own request intent, as Android would start it.
			WinL_AllAppsListActivity list = Robolectric.buildActivity(WinL_AllAppsListActivity.class, pick.intent).setup().get();
			ListView apps = list.findViewById(R.id.apps_list);
			int pos = rows(apps).indexOf("Camera");
			apps.performItemClick(apps.getAdapter().getView(pos, null, apps), pos, pos);
			assertEquals(5588, shadowOf(list).getResultCode());
			// Hands the list's result code and intent back to the launcher through
			// onActivityResult, on the request code it used.
			shadowOf(activity).receiveResult(pick.intent, 5588, shadowOf(list).getResultIntent());
		}

		AppInfo camera = WinL_LaunchActivity.appsByPackage.get(CAMERA);
		for (int id : tiles) {
			ImageView tile = activity.findViewById(id);
			// assertSame: the tile shows the installed app's own icon instance.
			assertSame(camera.icon, tile.getDrawable());
			// Each tile's entry is keyed by its own id string and records that id as viewId.
			assertEquals(id, WinL_LaunchActivity.savedApps.get(id + "").viewId);
			assertEquals(CAMERA, savedTile(id).getString("name"));
			tile.performClick();
			assertEquals(CAMERA, nextPackage(activity));
		}
	}

	@Test
	public void replacedTileColourTakesSeekBarAlphaAndIsSaved() throws Exception {
		// Saved before start so that img_3 counts as replaced and its menu offers changeColor.
		saveTile(R.id.img_3, CAMERA, Color.RED);
		WinL_LaunchActivity activity = start();
		View tile = activity.findViewById(R.id.img_3);
		tile.performLongClick();
		View menu = popup().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.changeColor).getVisibility());
		menu.findViewById(R.id.changeColor).performClick();
		Dialog colours = ShadowDialog.getLatestDialog();
		((SeekBar) colours.findViewById(R.id.seekBar)).setProgress(100);
		colours.findViewById(R.id.btn3).performClick();

		// btn3's colour is 0xff0050ef, as the background test shows; seek bar progress 100
		// replaces the alpha byte, and 100 is 0x64, which gives 0x640050ef.
		int chosen = 0x640050ef;
		assertFalse(colours.isShowing());
		assertEquals(100, Color.alpha(tileColor(tile)));
		assertEquals(chosen, WinL_LaunchActivity.savedApps.get(R.id.img_3 + "").bgColor);
		assertEquals(chosen, savedTile(R.id.img_3).getInt("bgColor"));
	}

	@Test
	public void savedTilesAreRestoredOnNextStart() throws Exception {
		// An uninstalled app's entry first, then the same app on two tiles in two colours.
		saveTile(R.id.img_1, "com.example.gone", Color.RED);
		saveTile(R.id.img_3, CAMERA, 0xff00ff00);
		saveTile(R.id.img_4, CAMERA, 0xff0000ff);
		WinL_LaunchActivity activity = start();
		// The entry for an uninstalled package is dropped on restore.
		assertNull(WinL_LaunchActivity.savedApps.get(R.id.img_1 + ""));
		// img_4 is checked first to show that its later colour did not overwrite img_3's, though
		// both name the same package.
		assertEquals(0xff0000ff, tileColor(activity.findViewById(R.id.img_4)));
		AppInfo saved = WinL_LaunchActivity.savedApps.get(R.id.img_3 + "");
		assertEquals(CAMERA, saved.launchPackage);
		assertEquals(0xff00ff00, saved.bgColor);
		ImageView tile = activity.findViewById(R.id.img_3);
		assertEquals(0xff00ff00, tileColor(tile));
		assertSame(saved.icon, tile.getDrawable());
		tile.performClick();
		assertEquals(CAMERA, nextPackage(activity));

		// Uninstalled while shown: the tap offers the store or another app.
		shadowOf(app().getPackageManager()).removeActivity(new ComponentName(CAMERA, CAMERA + ".Main"));
		// Installation is checked at tap time, not only on restore.
		tile.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(next(activity));
	}

	@Test
	public void pageActionsShowAdMobOnThirdAndFacebookOnSixth() {
		// Takes the first LauncherPageFragment attached to the started launcher.
		LauncherPageFragment page = (LauncherPageFragment) start().getFragmentManager().getFragments().stream()
				.filter(f -> f instanceof LauncherPageFragment).findFirst().get();
		com.google.android.gms.ads.InterstitialAd adMob = ReflectionHelpers.getField(page, "adMobInterstitial");
		com.facebook.ads.InterstitialAd facebook = ReflectionHelpers.getField(page, "facebookInterstitial");
		// Two ticks show nothing, and both interstitials stay loaded.
		page.tickAds();
		page.tickAds();
		assertTrue(adMob.isLoaded() && facebook.isAdLoaded());
		// The third tick shows adMobInterstitial; facebookInterstitial waits for the sixth.
		page.tickAds();
		assertFalse(adMob.isLoaded());
		assertTrue(facebook.isAdLoaded());
		page.tickAds();
		page.tickAds();
		assertTrue(facebook.isAdLoaded());
		page.tickAds();
		assertFalse(facebook.isAdLoaded());
		// One shown dialog per interstitial, two in all.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
