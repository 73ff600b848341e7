/*
 * Drives WinL_LaunchActivity under Robolectric through clicks, text input, activity results and
 * broadcasts, then reads the outcome from shadows: started intents, popups, dialogs, toasts and
 * adapter rows. The launcher keeps its app lists in static fields, so setUp calls resetApps before
 * every test, and resetApps also registers three launcher activities in the shadow package
 * manager. As two tests here show, apps installed after start only show up once the settings popup
 * reloads apps or a package broadcast arrives. The static helpers are shared with the tile and
 * all-apps tests.
 */
package selvibex.windowstyle.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralelio.new_adspage.AdsMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.MainLooper;

/** The home screen's own jobs: start routing, the app panel, taskbar, settings, sign-in, broadcasts, ads. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/**
	 * Package names reused by other test classes and by the tests that remove or uninstall these
	 * apps.
	 */
	static final String CAMERA = "com.example.camera";
	static final String CACHE = "com.example.cache";

	@Before
	public void setUp() {
		// The static lists outlive each activity, so without this step rows from an earlier test
		// could carry into the next one.
		resetApps();
	}

	/** Clears the launcher's static lists and installs Camera, Calendar and Music Cache. */
	static void resetApps() {
		WinL_LaunchActivity.appList = null;
		WinL_LaunchActivity.savedApps.clear();
		WinL_LaunchActivity.appsByLabel.clear();
		WinL_LaunchActivity.appsByPackage.clear();
		install(CAMERA, "Camera");
		install("com.example.calendar", "Calendar");
		install(CACHE, "Music Cache");
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Registers pkg + ".Main" with a MAIN/LAUNCHER filter so that launcher-intent queries find it
	 * under the given label; tests that remove an app rebuild this same component name.
	 */
	static void install(String pkg, String label) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** Starts the launcher with the flag that skips the ads page once. */
	static WinL_LaunchActivity start() {
		// The launcher reads this flag on create and rewrites it to "no", so it has to be set
		// again before every start; commit() writes it synchronously before the activity is built.
		app().getSharedPreferences("localadsprefs", Context.MODE_PRIVATE).edit().putString("localadsloaded", "yes").commit();
		return Robolectric.buildActivity(WinL_LaunchActivity.class).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so two calls in a row see
	 * two different starts, and null means nothing was started.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Throws NullPointerException when nothing was started, which fails the calling test at this
	 * point.
	 */
	static String nextPackage(Activity activity) {
		return next(activity).getComponent().getPackageName();
	}

	static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/**
	 * Advances the paused main looper's clock so that delayed tasks posted by the launcher, such
	 * as hiding the panel, actually run.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The labels the list's adapter shows, in order. */
	static List<String> rows(ListView list) {
		// getView with a null convertView inflates a fresh row for each position, so the list
		// needs no layout pass; each row must contain item_app_label.
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			labels.add(((TextView) row.findViewById(R.id.item_app_label)).getText().toString());
		}
		return labels;
	}

	static void longClickRow(ListView list, int pos) {
		// Calls the listener directly with a null view and the position as the id, skipping touch
		// handling; the launcher's listener has to work from the position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
	}

	@Test
	public void startOpensAdsPageUnlessFlagSaysYesOnce() {
		SharedPreferences prefs = app().getSharedPreferences("localadsprefs", Context.MODE_PRIVATE);
		// No flag is stored yet, so the first launch opens the ads page.
		Activity first = Robolectric.buildActivity(WinL_LaunchActivity.class).setup().get();
		assertEquals(AdsMainActivity.class.getName(), next(first).getComponent().getClassName());
		prefs.edit().putString("localadsloaded", "yes").commit();
		// With "yes" stored, the launcher starts nothing and flips the flag to "no", so the third
		// launch shows the ads page again.
		assertNull(next(Robolectric.buildActivity(WinL_LaunchActivity.class).setup().get()));
		assertEquals("no", prefs.getString("localadsloaded", null));
		Activity third = Robolectric.buildActivity(WinL_LaunchActivity.class).setup().get();
		assertEquals(AdsMainActivity.class.getName(), next(third).getComponent().getClassName());
	}

	@Test
	public void searchShowsLabelPrefixMatchesIgnoringCase() {
		WinL_LaunchActivity activity = start();
		click(activity, R.id.taskbar_1);
		EditText search = activity.findViewById(R.id.search_field);
		ListView list = activity.findViewById(R.id.apps_list_window);
		int all = rows(list).size();
		// "cA" keeps Camera and Calendar but not Music Cache, which contains "Ca" only in its
		// second word: matching is on the start of the label, ignoring case.
		search.setText("cA");
		assertEquals(new HashSet<>(Arrays.asList("Camera", "Calendar")), new HashSet<>(rows(list)));
		search.setText("");
		assertEquals(all, rows(list).size());
		assertTrue(rows(list).contains("Music Cache"));

		// Enter hides the keyboard; a later tap makes the field editable again.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.performClick();
		assertTrue(search.onCheckIsTextEditor());
	}

	@Test
	public void rowClickLaunchesAppHidesPanelAndClearsSearch() {
		WinL_LaunchActivity activity = start();
		click(activity, R.id.taskbar_1);
		EditText search = activity.findViewById(R.id.search_field);
		ListView list = activity.findViewById(R.id.apps_list_window);
		// The filter leaves one row, so position 0 has to map through the filtered adapter to
		// Camera's package.
		search.setText("cam");
		list.performItemClick(null, 0, 0);
		assertEquals(CAMERA, nextPackage(activity));
		// The panel hides after a delay, hence the idle before checking for GONE.
		idle(500);
		assertEquals(View.GONE, activity.findViewById(R.id.mainLinear_layout).getVisibility());
		assertEquals("", search.getText().toString());
	}

	@Test
	public void longClickAsksToUninstallAndOkRemovesRow() {
		WinL_LaunchActivity activity = start();
		ListView list = activity.findViewById(R.id.apps_list_window);
		int count = rows(list).size();
		// The row index comes from the adapter's order, not from the install order.
		longClickRow(list, rows(list).indexOf("Music Cache"));
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
		assertEquals("package:" + CACHE, request.intent.getDataString());
		assertEquals(WinL_LaunchActivity.uninstallRequestCode, request.requestCode);
		// receiveResult delivers through onActivityResult, matched on the request code above.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(count - 1, rows(list).size());
		assertFalse(rows(list).contains("Music Cache"));
	}

	@Test
	public void uninstallAfterSearchRemovesTheClickedRowOnlyWhenOk() {
		WinL_LaunchActivity activity = start();
		ListView list = activity.findViewById(R.id.apps_list_window);
		((EditText) activity.findViewById(R.id.search_field)).setText("ca");
		// With "ca" typed, the list shows Camera and Calendar, so pos is a position in the
		// filtered list.
		int pos = rows(list).indexOf("Camera");
		longClickRow(list, pos);
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("package:" + CAMERA, request.intent.getDataString());
		// A cancelled uninstall has to leave both rows.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, rows(list).size());
		// The filter is still active, so the same pos names Camera again; only RESULT_OK removes
		// it, which leaves Calendar.
		longClickRow(list, pos);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("Calendar"), rows(list));
	}

	@Test
	public void taskbarTogglesPanelAndOpensContactsHomePhoneAndSearch() {
		WinL_LaunchActivity activity = start();
		View panel = activity.findViewById(R.id.mainLinear_layout);
		// taskbar_1 toggles the app panel; showing it is immediate, while hiding waits on a
		// delayed task.
		click(activity, R.id.taskbar_1);
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(activity, R.id.taskbar_1);
		idle(500);
		assertEquals(View.GONE, panel.getVisibility());

		// With no app labelled Contacts installed, taskbar_2 falls back to the contacts content
		// URI; the next test covers the installed case.
		click(activity, R.id.taskbar_2);
		assertEquals(ContactsContract.Contacts.CONTENT_URI, next(activity).getData());
		ViewPager pager = activity.findViewById(R.id.pagerView);
		// Moves off the first page so that taskbar_3's jump back to page 0 can be seen.
		pager.setCurrentItem(2);
		click(activity, R.id.taskbar_3);
		assertEquals(0, pager.getCurrentItem());
		click(activity, R.id.taskbar_4);
		assertEquals(CallLog.Calls.CONTENT_URI, next(activity).getData());
		click(activity, R.id.taskbar_5);
		assertEquals(Intent.ACTION_WEB_SEARCH, next(activity).getAction());
	}

	@Test
	public void taskbarOpensAppsLabelledContactsAndPhone() {
		// These package names say nothing about contacts or dialing, so the taskbar has to find
		// the apps by label.
		install("com.example.contacts", "Contacts");
		install("com.example.dialer", "Phone");
		WinL_LaunchActivity activity = start();
		click(activity, R.id.taskbar_2);
		assertEquals("com.example.contacts", nextPackage(activity));
		click(activity, R.id.taskbar_4);
		assertEquals("com.example.dialer", nextPackage(activity));
	}

	/** Opens the settings popup's "bg" entry and returns the colour dialog it shows. */
	static Dialog colourDialog(Activity activity) {
		// Reopens the settings popup each time, because picking a colour dismisses the dialog.
		click(activity, R.id.colorpicker);
		popup().getContentView().findViewById(R.id.bg).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void settingsPopupSetsBackgroundAndReloadsApps() {
		WinL_LaunchActivity activity = start();
		View main = activity.findViewById(R.id.mainLayout);
		Dialog colours = colourDialog(activity);
		// btn3 applies its colour to mainLayout and closes the dialog.
		colours.findViewById(R.id.btn3).performClick();
		assertFalse(colours.isShowing());
		assertEquals(0xff0050ef, ((ColorDrawable) main.getBackground()).getColor());
		colourDialog(activity).findViewById(R.id.transparentColor).performClick();
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) main.getBackground()).getColor());
		colourDialog(activity).findViewById(R.id.wallPapper1).performClick();
		// sameAs compares pixels, so the bitmaps need not be the same instance.
		Bitmap wallpaper = ((BitmapDrawable) activity.getDrawable(R.drawable.wallpaper1)).getBitmap();
		assertTrue(((BitmapDrawable) main.getBackground()).getBitmap().sameAs(wallpaper));

		// Installed after start, so only the popup's reload entry can bring Clock into the panel.
		install("com.example.clock", "Clock");
		click(activity, R.id.colorpicker);
		popup().getContentView().findViewById(R.id.reoload_apps).performClick();
		assertFalse(popup().isShowing());
		assertTrue(rows(activity.findViewById(R.id.apps_list_window)).contains("Clock"));
	}

	@Test
	public void loginIconSignsInWithNameAndRoundPhotoButOnlyOnline() throws Exception {
		// A 40 by 40 solid red PNG on disk, referenced from the account's photo user data as a
		// file URI.
		File png = File.createTempFile("photo", ".png");
		png.deleteOnExit();
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(png)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Account account = new Account("Ann Lee", "com.google");
		shadowOf(AccountManager.get(app())).addAccount(account);
		AccountManager.get(app()).setUserData(account, "photo", png.toURI().toString());
		ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
		// The default active network is kept so it can be restored after the offline attempt.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);

		WinL_LaunchActivity activity = start();
		TextView name = activity.findViewById(android.R.id.text1);
		ImageView icon = activity.findViewById(R.id.loginIcon);
		Drawable plain = icon.getDrawable();
		click(activity, R.id.loginIcon);
		// Lets pending work reach the main looper before the toast is checked.
		MainLooper.settle(300);
		assertEquals("Internet Problem, Please check your internet connection ", ShadowToast.getTextOfLatestToast());
		assertEquals("", name.getText().toString());

		shadowOf(connectivity).setActiveNetworkInfo(online);
		click(activity, R.id.loginIcon);
		// Waits for the icon's drawable to change rather than for a fixed delay.
		MainLooper.until(() -> icon.getDrawable() != plain);
		assertEquals("Ann Lee", name.getText().toString());
		Bitmap round = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		// Pixel (1,1) lies outside the circle and has to be transparent; the centre (20,20) keeps
		// the photo's red.
		assertEquals(0, Color.alpha(round.getPixel(1, 1)));
		assertEquals(Color.RED, round.getPixel(20, 20));
	}

	@Test
	public void makeCircularCutsWidthSquareCircle() {
		Bitmap photo = Bitmap.createBitmap(100, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// A 100 by 150 photo gives a 100 by 100 result: here the side equals the width, and the
		// circle has radius 50 around (50,50).
		Bitmap round = WinL_LaunchActivity.makeCircular(photo);
		assertEquals(100, round.getWidth());
		assertEquals(100, round.getHeight());
		// (4,4) is about 65 from the centre and (95,95) about 64, both outside radius 50, so they
		// are transparent; (50,3) is 47 away, inside the circle, so it is opaque.
		assertEquals(0, Color.alpha(round.getPixel(4, 4)));
		assertEquals(0, Color.alpha(round.getPixel(95, 95)));
		assertEquals(Color.BLUE, round.getPixel(50, 50));
		assertEquals(255, Color.alpha(round.getPixel(50, 3)));
	}

	@Test
	public void systemPackageBroadcastsAddAndRemovePanelRows() {
		WinL_LaunchActivity activity = start();
		ListView list = activity.findViewById(R.id.apps_list_window);
		install("com.example.clock", "Clock");
		// The broadcast carries a package: URI like the system's; the idle lets the registered
		// receiver run.
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
		idle(10);
		((EditText) activity.findViewById(R.id.search_field)).setText("clo");
		// The "clo" filter checks the new row by label without depending on where it was inserted.
		assertEquals(Arrays.asList("Clock"), rows(list));
		((EditText) activity.findViewById(R.id.search_field)).setText("");
		// Both the activity and the package are removed so that a fresh query cannot find the app
		// again.
		shadowOf(app().getPackageManager()).removeActivity(new ComponentName(CACHE, CACHE + ".Main"));
		shadowOf(app().getPackageManager()).removePackage(CACHE);
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CACHE)));
		idle(10);
		assertFalse(rows(list).contains("Music Cache"));
		assertTrue(rows(list).contains("Clock"));
	}

	@Test
	public void userActionsShowAdMobOnOddAndFacebookOnEven() {
		WinL_LaunchActivity activity = start();
		// Reads the launcher's private interstitial fields so that their loaded state can be
		// checked after each click.
		com.google.android.gms.ads.InterstitialAd adMob = ReflectionHelpers.getField(activity, "adMobAd");
		com.facebook.ads.InterstitialAd facebook = ReflectionHelpers.getField(activity, "facebookAd");
		// The first user action shows adMobAd and leaves facebookAd loaded; the second shows
		// facebookAd.
		click(activity, R.id.empty_linear_layout);
		assertFalse(adMob.isLoaded());
		assertTrue(facebook.isAdLoaded());
		click(activity, R.id.empty_linear_layout);
		assertFalse(facebook.isAdLoaded());
		// Each shown ad counts as a dialog in the shadow's list, which keeps dismissed ones, so
		// the count goes 2 then 3.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		for (Dialog ad : ShadowDialog.getShownDialogs()) ad.dismiss();
		idle(10);
		// The third action is odd again and shows adMobAd once more.
		click(activity, R.id.empty_linear_layout);
		assertFalse(adMob.isLoaded());
		assertTrue(facebook.isAdLoaded());
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backOpensAdsPage() {
		WinL_LaunchActivity activity = start();
		// Back starts the ads page, just as the first launch does.
		activity.onBackPressed();
		assertEquals(AdsMainActivity.class.getName(), next(activity).getComponent().getClassName());
	}
}
