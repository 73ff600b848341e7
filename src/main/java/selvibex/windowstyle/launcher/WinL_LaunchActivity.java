/*
 * Runs a home-screen activity that lists the device's launchable apps, filters them by a search
 * field and shows three launcher pages in a ViewPager. It also provides a slide-in panel of
 * taskbar buttons, a background picker, and Google sign-in that fills a name label and a round
 * profile icon. onCreate must run loadInstalledApps before restoreSavedApps, because
 * restoreSavedApps reads appsByPackage. It must also run setupSearch before setupItemClick,
 * because setupSearch assigns the list view and adapter. The adapter always reads the field
 * visibleApps, which either aliases appList or holds a filtered copy. System package broadcasts
 * reach AppChangeReceiver through PackageChangeReceiver, which reloads the list. Clicks counted by
 * onUserAction alternate between two interstitial ads.
 */
package selvibex.windowstyle.launcher;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.dralelio.new_adspage.AdsMainActivity;
import com.onesignal.OneSignal;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class WinL_LaunchActivity extends FragmentActivity implements OnClickListener, ConnectionCallbacks, OnConnectionFailedListener {
	private LinearLayout mainLayout;
	private ImageView loginIconView;
	/**
	 * Shared static list, cleared and refilled in place by loadInstalledApps, so anything aliasing
	 * it, such as visibleApps, sees the new contents.
	 */
	public static ArrayList<AppInfo> appList;
	/**
	 * Set only when an app's label is "Browser" or "Internet"; otherwise it keeps its earlier
	 * value, which may be null.
	 */
	public static String browserPackage;
	private LinearLayout panelLayout;
	private LinearLayout emptyLayout;

	// Admob related instances
	private com.google.android.gms.ads.InterstitialAd adMobAd;

	// FB related instances
	private InterstitialAd facebookAd;

	/**
	 * Used both as a filter action in registerAppReceiver and as the action PackageChangeReceiver
	 * sends, so both receivers must use the same strings.
	 */
	public static String installAction = "com.wp.app.install.receiver";
	public static String uninstallAction = "com.wp.app.uninstall.receiver";
	/**
	 * Keyed by the view-id string read from the saved JSON, with AppInfo values built in
	 * restoreSavedApps.
	 */
	public static HashMap<String, AppInfo> savedApps = new HashMap<String, AppInfo>();
	/**
	 * Both lookup maps are filled by loadInstalledApps with put only, so a later entry with the
	 * same label or package replaces an earlier one, and nothing in this class removes entries.
	 */
	public static HashMap<String, AppInfo> appsByLabel = new HashMap<String, AppInfo>();
	public static HashMap<String, AppInfo> appsByPackage = new HashMap<String, AppInfo>();
	BroadcastReceiver appReceiver = new AppChangeReceiver();
	BroadcastReceiver packageReceiver = new PackageChangeReceiver();
	private EditText searchField;
	private ListView appsListView;
	/**
	 * The list that the adapter's getView and getCount read, either the same object as appList or
	 * a filtered list from filterApps.
	 */
	private List<AppInfo> visibleApps;
	ArrayAdapter<AppInfo> appsAdapter;
	public Context context;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	public LauncherShortcuts shortcutHelper;
	/**
	 * These four fields are the starting values passed to each AppInfo in loadInstalledApps,
	 * before label, package and icon are overwritten.
	 */
	int defaultBgColor;
	int defaultViewId;
	String defaultLaunchPackage;
	Drawable placeholderIcon;
	private Person.Image profile;
	private TextView nameLabel;
	private String userName = "";
	/**
	 * Links the uninstall request started on a long click to its result branch in
	 * onActivityResult.
	 */
	public static int uninstallRequestCode = 23123;

	/**
	 * Request code for auto Google Plus login activity
	 */
	private static final int RC_SIGN_IN = 0;

	/**
	 * Google plus client object
	 */
	private GoogleApiClient apiClient;

	/**
	 * A flag indicating that a PendingIntent is in progress and prevents us from starting further
	 * intents.
	 */
	private boolean resolvingError;



	/**
	 * onResume counts up to resumeLimit, then restarts at 1 and raises the limit to 7.
	 */
	int resumeCount = 0;
	int resumeLimit = 5;
	private String contactsPackage;


	Dialog colorDialog;
	/**
	 * Index i is the colour for button btn(i+1) in onClick, so the 20 entries must stay in step
	 * with btn1 to btn20 in the colour dialog layout.
	 */
	private String colorHexes [] = {"#efa209","#825a2c","#0050ef","#a20025","#1aa1e1","#d80073","#a4c400","#6900fe",
			"#60a917","#008900","#76608a","#6c8764","#f96700","#f472d0","#e51400","#7a3b3e",
			"#000000","#00aba9","#aa00ff","#d7c000" };

	/**
	 * Holds the list position of the long-pressed app until the uninstall result arrives in
	 * onActivityResult.
	 */
	int pendingPosition = 0;

	// --------------- admob or facebook ads implementation ------------

	// AdMob and Fb Every Action Ads Implementation
	public int actionCount = 0 ;

	// This function will be call on every user button click action
	public void onUserAction() {
		// Showing AdMob ad on the first action
		actionCount++;
		if(actionCount==1){
			if(adMobAd.isLoaded()) adMobAd.show();
		}

		// Showing Facebook ad on every second action

		if(actionCount==2){
			if(facebookAd!=null){
				if(facebookAd.isAdLoaded()) facebookAd.show();
			}
			actionCount=0;
		}
	}

	//This Function will load the new admob ad in cache
	private void loadAdMobRequest() {

		// Each call builds a fresh request. It runs once at setup and again from onAdClosed, so a
		// closed ad is replaced by a new load.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		adMobAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Kept as a public field so other code can reach the activity as a Context.
		context = this;
		setContentView(R.layout.win_launcher_fragment);
		// OneSignal Initialization
		OneSignal.startInit(this)
				.init();

		//Local Ads Activity
		try {
			// A missing key reads as "no", so the ads activity starts. A stored "yes" is reset to
			// "no", so the following creation starts it again.
			SharedPreferences sharedPreferences = getSharedPreferences("localadsprefs", Context.MODE_PRIVATE);
			//If no data shared then it will create new activity
			String localAdsLoaded = sharedPreferences.getString("localadsloaded","no");

			// if share is no then create activity
			if(!localAdsLoaded.equalsIgnoreCase("yes")){
				Intent i = new Intent(WinL_LaunchActivity.this,AdsMainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				overridePendingTransition(0, 0);
				startActivity(i);
			}else{
				SharedPreferences.Editor editor = getSharedPreferences("localadsprefs", Context.MODE_PRIVATE).edit();
				editor.putString("localadsloaded","no");
				// commit writes synchronously before onCreate goes on.
				editor.commit();
			}
		}catch (Exception ex){
			Log.e("Not data shared", ex.toString());
			Intent i = new Intent(WinL_LaunchActivity.this,AdsMainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			overridePendingTransition(0, 0);
			startActivity(i);
		}

		// Making and Initializing Facebook Ad
		facebookAd = new InterstitialAd(this, selvibex.windowstyle.launcher.AdConfig.fbPlacementId2);
		if(selvibex.windowstyle.launcher.AdConfig.adsEnabled){
			facebookAd.loadAd();

			try{
				facebookAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onAdLoaded(Ad ad) {

					}
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}
					@Override
					public void onLoggingImpression(Ad ad) {

					}
					@Override
					public void onInterstitialDismissed(Ad ad) {
						// Calls facebookAd.loadAd() again from this callback, as in the initial setup,
						// so the same object can be shown again later.
						facebookAd.loadAd();
					}
					@Override
					public void onError(Ad ad, AdError adError) {
					}
				});
			}catch (Exception e){
			}
		}

		//Initializing AdMob Ad
		adMobAd = new com.google.android.gms.ads.InterstitialAd(this);
		if(selvibex.windowstyle.launcher.AdConfig.adsEnabled){
			try {
				// The ad unit id comes from a string resource and is set before loadAdMobRequest,
				// since AdMob needs the id before loadAd.
				adMobAd.setAdUnitId(getString(R.string.admob_interstitial));

				adMobAd.setAdListener(new AdListener() {
					         @Override
					         public void onAdClosed() {
						         loadAdMobRequest();
					         }
					         @Override
					         public void onAdLoaded() {

					         }
				         }
				);

				// call for Admob Implementation
				loadAdMobRequest();
			}catch (Exception ex){
			}
		}

		// ------------------ end of the work of AdMob or facebook ads ---------------

		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		bindViews();

		// Fills appList and the lookup maps that restoreSavedApps and the taskbar buttons rely on.
		loadInstalledApps();

		restoreSavedApps();


		shortcutHelper = new LauncherShortcuts(this);
		viewPager = (ViewPager)findViewById(R.id.pagerView);
		pagerAdapter = new TabPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps every page alive from any current page.
		viewPager.setOffscreenPageLimit(2);
		registerAppReceiver();
		// Builds appsListView and appsAdapter, which setupItemClick and the receivers use
		// afterwards.
		setupSearch();
		setupItemClick();



	}

	/**
	 * Rebuilds savedApps from the JSON stored under "AppsList". Each key becomes a savedApps key
	 * with a new AppInfo for that view id, taking its icon from the app its "name" picks by package
	 * and its colour from "bgColor". With an empty or missing preference, the JSONObject
	 * constructor throws and nothing is restored.
	 */
	public void restoreSavedApps(){

		// app PackageName List
		try{

			SharedPreferences prefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
			String	appsJson = prefs.getString("AppsList","");

			JSONObject mainObject = new JSONObject(appsJson);
			Iterator<String> iterator = mainObject.keys();

			while (iterator.hasNext()) {
				String name = iterator.next();
				// Expected shape is {"3": {"name": "com.example.app", "bgColor": 0}}.
				// Integer.parseInt on a non-numeric key throws and ends the loop, keeping the
				// entries already added.
				String appName = ((JSONObject)mainObject.get(name)).getString("name");
				// An app uninstalled since is skipped, and each tile gets its own entry.
				if (appsByPackage.get(appName) == null) continue;
				savedApps.put(name, new AppInfo(appsByPackage.get(appName).icon, ((JSONObject)mainObject.get(name)).getInt("bgColor"), Integer.parseInt(name), appName));
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}

	/**
	 * Registers two receivers, which onDestroy unregisters as a pair.
	 */
	public void registerAppReceiver(){
		IntentFilter appFilter = new IntentFilter();
		appFilter.addAction(installAction);
		appFilter.addAction(uninstallAction);
		registerReceiver(appReceiver, appFilter);
		// From target 26 on, only a receiver registered at run time gets the system's package broadcasts.
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// System package broadcasts carry "package:" data URIs, and a filter without this scheme
		// would not match them.
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter);
	}

	@Override
	protected void onDestroy() {
		// appReceiver is set at field initialisation, so this check always passes and both
		// receivers are unregistered.
		if (appReceiver != null) {
			unregisterReceiver(appReceiver);
			unregisterReceiver(packageReceiver);
		}
		super.onDestroy();
	}

	private void connectGoogleApi(){
		// A client from an earlier tap is let go before the new one is built.
		if(apiClient!=null){
			apiClient.disconnect();
		}
		try{
			// Builds a client for the Plus API with login scope. This activity gets the callbacks:
			// onConnected on success, onConnectionFailed otherwise.
			apiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN)
					.build();
		}catch (Exception e){
			e.printStackTrace();
		}
		try{
			if(apiClient!=null)
			{
				apiClient.connect();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Routes the taskbar buttons, the empty area, the colour-picker icon and the login icon to
	 * this activity's onClick switch.
	 */
	private void bindViews(){
		Button btn1 = (Button)findViewById(R.id.taskbar_1);
		btn1.setOnClickListener(this);

		Button btn2 = (Button)findViewById(R.id.taskbar_2);
		btn2.setOnClickListener(this);

		Button btn3 = (Button)findViewById(R.id.taskbar_3);
		btn3.setOnClickListener(this);

		Button btn4 = (Button)findViewById(R.id.taskbar_4);
		btn4.setOnClickListener(this);

		Button btn5 = (Button)findViewById(R.id.taskbar_5);

		 panelLayout= (LinearLayout)findViewById(R.id.mainLinear_layout);
		 emptyLayout= (LinearLayout)findViewById(R.id.empty_linear_layout);

		emptyLayout.setOnClickListener(this);
		btn5.setOnClickListener(this);
		findViewById(R.id.colorpicker).setOnClickListener(this);
		findViewById(R.id.loginIcon).setOnClickListener(this);

		// The name label uses the platform id text1 within this activity's layout, and starts with
		// userName, which is empty until sign-in.
		nameLabel = (TextView)findViewById(android.R.id.text1);
		loginIconView = (ImageView)findViewById(R.id.loginIcon);

		nameLabel.setText(""+userName);
	}

	/**
	 * Refills appList in place. The notification shows the change only while visibleApps still
	 * aliases appList, not while a filtered list is shown.
	 */
	private void reloadApps(){
		loadInstalledApps();
		appsAdapter.notifyDataSetChanged();
	}

	/**
	 * Creates one AppInfo per activity that answers MAIN with category LAUNCHER. An app with two
	 * launcher activities therefore gives two list rows, and the maps keep the later one.
	 */
	private void loadInstalledApps(){
		PackageManager manager = getPackageManager();

		if (appList != null){
			appList.clear();
		}
		else{
			appList = new ArrayList<AppInfo>();
		}

		Intent i = new Intent(Intent.ACTION_MAIN, null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
		for(ResolveInfo ri:availableActivities){
			AppInfo app = new AppInfo(placeholderIcon,defaultBgColor,defaultViewId,defaultLaunchPackage);
			app.label = ri.loadLabel(manager);
			// Both fields get the activity's package name, so launching and uninstalling act on
			// the whole package.
			app.packageName = app.launchPackage = ri.activityInfo.packageName;
			app.icon = ri.activityInfo.loadIcon(manager);
			appList.add(app);
			appsByLabel.put(""+ app.label, app);
			appsByPackage.put(""+ app.packageName, app);
			// Exact label match, ignoring case, so a label such as "My Contacts" does not set
			// contactsPackage.
			if (app.label.toString().equalsIgnoreCase("Contacts")){
				contactsPackage = (String) app.packageName;

			}
			else if(app.label.toString().equalsIgnoreCase("Browser") || app.label.toString().equalsIgnoreCase("Internet")){
				browserPackage = (String) app.packageName;
			}
		}
	}

	/**
	 * Produces a width-by-width square and stretches the whole source into it. For example, a
	 * 120x90 source is scaled to 120x120 under a circle of radius 60 centred at (60,60). SRC_IN
	 * keeps source pixels only where the black circle was drawn.
	 */
	public static Bitmap makeCircular(Bitmap bitmap) {
		int width = bitmap.getWidth();
		Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = Color.BLACK;
		final Paint paint = new Paint();
		final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final Rect dstRect = new Rect(0, 0, width, width);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Integer division: a width of 101 gives centre 50 and radius 50.
		canvas.drawCircle(width / 2, width / 2, width / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setARGB(0, 0, 0, 0);
		return output;
	}

	/**
	 * Trace: the first five resumes count 1 to 5. The sixth sees 5>=5, resets to 0, sets the limit
	 * to 7 and then counts 1, so later cycles run to 7.
	 */
	@Override
	protected void onResume() {
			if(resumeCount>=resumeLimit){
				resumeCount = 0;
				resumeLimit=7;
			}

		resumeCount++;
		super.onResume();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// resolvingError stops a second resolution screen from starting while one is pending.
		// onActivityResult clears it for RC_SIGN_IN.
		if (!resolvingError) {
			if (result.hasResolution()) {
				try {
					resolvingError = true;
					startIntentSenderForResult(result.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					// There was an error with the resolution intent. Try connecting again.
					resolvingError = false;
					if (apiClient != null) {
						// If the resolution intent cannot be sent, the flag is dropped and a plain
						// reconnect is tried.
						apiClient.connect();
					}
				}
			}
		}
	}
	@Override
	public void onConnected(Bundle connectionHint) {
		if(apiClient!=null){
			// getCurrentPerson can return null, so the name and image are only updated when a
			// person is available.
			if (Plus.PeopleApi.getCurrentPerson(apiClient) != null) {
				Person currentUser = Plus.PeopleApi.getCurrentPerson(apiClient);
				userName = currentUser.getDisplayName();
				nameLabel.setText(""+ userName);
				profile = currentUser.getImage();
				loadProfileImage();
			}
		}

	}
	private void loadProfileImage(){
		try{
			nameLabel.setVisibility(View.VISIBLE);
			// The URL is passed as the task argument. A null profile makes getUrl throw, and that
			// exception is caught and printed.
			new ProfileImageTask().execute(new String[] {profile.getUrl()});
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Disconnects on stop only when the client is connected; the login icon connects it again.
		if(apiClient!=null){
			// Disconnects on stop only when the client is connected. The login icon connects it
			// again.
			if (apiClient.isConnected()) {
				apiClient.disconnect();
			}
		}

	}
	@Override
	public void onConnectionSuspended(int cause) {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The two request codes are checked separately, so each result reaches only its own
		// branch.
		if (requestCode == RC_SIGN_IN) {
			resolvingError = false;
			if (resultCode == RESULT_OK) {
				// Reconnects only after a successful sign-in result, and only while not connecting.
				if (apiClient != null && !apiClient.isConnecting()) {
					apiClient.connect();
				}
			}
		}
		if (requestCode == uninstallRequestCode) {
			if (resultCode == RESULT_OK) {
				// Removes pendingPosition from whatever list visibleApps is now. When it aliases
				// appList, the entry also leaves the shared appList. For example, long-pressing
				// row 3 and confirming removes index 3.
				visibleApps.remove(pendingPosition);
				appsAdapter.notifyDataSetChanged();
			}
			else if (resultCode == RESULT_CANCELED) {
				Log.d("LauncherX", "0");
			}
			else if (resultCode == RESULT_FIRST_USER) {
				Log.d("LauncherX", "1");
			}
		}
	}

	private void togglePanel(){

		// Any state other than VISIBLE, including GONE after PanelHider, shows the panel with its
		// animation.
		if(panelLayout.getVisibility()!=View.VISIBLE){
			panelLayout.setVisibility(View.VISIBLE);
			panelLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.translate_out));
		}else{
			hidePanel();
		}

	}
	private void hidePanel(){
		if(panelLayout.getVisibility()==View.VISIBLE){
			panelLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.translate_in));
			// The panel stays visible while the hide animation plays, and PanelHider sets it GONE
			// after 400 ms. A second call within that window restarts the animation and posts
			// another hider.
			panelLayout.postDelayed( new PanelHider(), 400 );
		}
	}

	@Override
	public void onClick(View v) {
		// One switch serves the panel, the taskbar and the colour dialog. Colour and wallpaper ids
		// exist only in colorDialog, so colorDialog is set whenever those cases run.
		switch(v.getId()){

			// Each btnN case applies colorHexes[N-1], closes the dialog and counts a user action.
			case R.id.btn1:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[0]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn2:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[1]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn3:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[2]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn4:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[3]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn5:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[4]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn6:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[5]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn7:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[6]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn8:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[7]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn9:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[8]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn10:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[9]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn11:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[10]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn12:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[11]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn13:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[12]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn14:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[13]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn15:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[14]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn16:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[15]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn17:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[16]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn18:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[17]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn19:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[18]));
				colorDialog.dismiss();
				onUserAction();
				break;
			case R.id.btn20:
				mainLayout.setBackgroundColor(Color.parseColor(colorHexes[19]));
				colorDialog.dismiss();
				onUserAction();
				break;

			case R.id.wallPapper1:
				mainLayout.setBackgroundResource(R.drawable.wallpaper1);
				colorDialog.dismiss();
				onUserAction();
				break;

			case R.id.wallPapper2:
				mainLayout.setBackgroundResource(R.drawable.wallpaper2);
				colorDialog.dismiss();
				onUserAction();
				break;

			case R.id.transparentColor:
				mainLayout.setBackgroundColor(Color.TRANSPARENT);
				colorDialog.dismiss();
				onUserAction();
				break;

			// Shows the Facebook ad directly instead of going through onUserAction, so actionCount
			// is not changed here.
			case R.id.taskbar_1:
				togglePanel();
				if(facebookAd!=null){
					if(facebookAd.isAdLoaded()) facebookAd.show();
				}

				break;
			case R.id.taskbar_2:
				try {
					// Falls back to viewing the contacts URI when no contacts app was found by
					// label or when launching it throws. The fallback inside the catch is not
					// guarded.
					if(contactsPackage!=null){
						startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(contactsPackage));
					}else{
						startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
					}
				}catch (Exception e){
					startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
				}
				hidePanel();
				if(adMobAd.isLoaded()) adMobAd.show();
				break;
			case R.id.taskbar_3:
				viewPager.setCurrentItem(0);
				hidePanel();
				if(facebookAd!=null){
					if(facebookAd.isAdLoaded()){
						facebookAd.show();
					}
				}

				break;
			case R.id.taskbar_4:
				try{
					// With no app labelled "Phone", appsByLabel.get returns null and reading
					// packageName throws, so the catch opens the call log view instead.
					startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(""+ appsByLabel.get("Phone").packageName));
				}catch (Exception e){
					startActivity(new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI));
				}
				hidePanel();
				if(adMobAd.isLoaded()) adMobAd.show();
				break;
			case R.id.taskbar_5:
				// Any failure, such as no activity handling web search, is printed and the click
				// goes on to hide the panel.
				try {
					Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
					search.putExtra("word","seaarch");
					startActivity(search);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				hidePanel();
				if(facebookAd!=null){
					if(facebookAd.isAdLoaded()){
						facebookAd.show();
					}
				}

				break;
			case R.id.loginIcon:
				hidePanel();
				 // Each tap rebuilds the Google client through connectGoogleApi, and only when a
				 // network is connected.
				 if (isOnline()){
					 connectGoogleApi();
				 } else {
					 Toast.makeText(getApplicationContext(), "Internet Problem, Please check your internet connection ", Toast.LENGTH_LONG).show();
				 }
				break;
			case R.id.colorpicker:
				hidePanel();
				settingShowPopup(v);
				if(adMobAd.isLoaded()) adMobAd.show();
				break;
			case R.id.empty_linear_layout:
				togglePanel();
				onUserAction();
				break;
		}
	}

	/**
	 * True only when an active network exists and reports connected.
	 */
	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}


	void showColorDialog(){

		// Builds a new dialog on each call and replaces the colorDialog reference that onClick
		// dismisses.
		colorDialog = new Dialog(this);
		colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		colorDialog.setContentView(R.layout.win_color_picker1);
		// Initialization
		 colorDialog.findViewById(R.id.btn1).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn2).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn3).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn4).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn5).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn6).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn7).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn8).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn9).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn10).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn11).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn12).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn13).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn14).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn15).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn16).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn17).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn18).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn19).setOnClickListener(this);
		colorDialog.findViewById(R.id.btn20).setOnClickListener(this);

		colorDialog.findViewById(R.id.transparentColor).setOnClickListener(this);

		colorDialog.findViewById(R.id.wallPapper1).setOnClickListener(this);
		colorDialog.findViewById(R.id.wallPapper2).setOnClickListener(this);

		// Display the Dialog
		colorDialog.show();
	}
	@Override
	protected void onPause(){
		super.onPause();
	}

  /**
   * Shows a focusable popup 220 dp wide, for example 440 px at density 2.0, anchored below the
   * tapped view.
   */
  public void settingShowPopup(View view){
		// Inflate the settings popup layout
	  LayoutInflater lInflater = (LayoutInflater)getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  View viewLayout = lInflater.inflate(R.layout.win_setting_popup,	null, false);
	  // Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(viewLayout, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics()),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popup.setOutsideTouchable(true);
		popup.setTouchable(true);
		// Set the popup background
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));
		RelativeLayout backgroundOption = (RelativeLayout) viewLayout.findViewById(R.id.bg);
		backgroundOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the colour dialog, then closes the popup that launched it.
				showColorDialog();
				popup.dismiss();
			}
		});
		RelativeLayout reloadAppsOption = (RelativeLayout) viewLayout.findViewById(R.id.reoload_apps);
		reloadAppsOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadApps();
				popup.dismiss();
			}
		});
		popup.showAsDropDown(view);
	}


//-------------------code for handling all the Search module
	public void setupSearch(){
		searchField = (EditText)findViewById(R.id.search_field);
		searchField.addTextChangedListener(new SearchTextWatcher());
		searchField.setOnKeyListener(new SearchKeyListener());
		searchField.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View view) {
				searchField.requestFocus();
				// Enter set the input type to none; a tap makes the field a text editor again.
				searchField.setInputType(InputType.TYPE_CLASS_TEXT);
				InputMethodManager mgr = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				mgr.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		appsListView = (ListView)findViewById(R.id.apps_list_window);
		// Starts as an alias of appList, not a copy.
		visibleApps = appList;
		appsAdapter = new ArrayAdapter<AppInfo>(getApplicationContext(),R.layout.win_list_item_row,visibleApps){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row view is reused as is, and only a missing one is inflated.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.win_list_item_row, null);

				ImageView appIcon = (ImageView)convertView.findViewById(R.id.item_app_icon);
				appIcon.setImageDrawable(visibleApps.get(position).icon);

				TextView appLabel = (TextView)convertView.findViewById(R.id.item_app_label);
				appLabel.setText(visibleApps.get(position).label);

				TextView appPackage = (TextView)convertView.findViewById(R.id.item_app_name);
				appPackage.setText(visibleApps.get(position).packageName);

				return convertView;
			}


			@Override
			public int getCount() {
				return visibleApps.size();
			}

		};

		appsListView.setAdapter(appsAdapter);
		// A long click asks the system to uninstall the row's package. EXTRA_RETURN_RESULT makes
		// it return a result to onActivityResult.
		appsListView.setOnItemLongClickListener(new OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int pos,long id) {
				Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
				intent.setData(Uri.parse("package:" + visibleApps.get(pos).packageName));
				intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
				startActivityForResult(intent, uninstallRequestCode);
				// Set right after the request starts. The result arrives later on the main thread,
				// so the value is already in place.
				pendingPosition = pos;
				searchField.clearFocus();
				return true;
			}});



	}//end setupSearch





	/**
	 * Keeps apps whose label starts with the query, ignoring case. For example, "ca" keeps
	 * "Calculator" and "Camera" but not "Google Calendar". The result is a new list, so appList is
	 * left intact.
	 */
	private void filterApps(String query){
		ArrayList<AppInfo> tempList = new ArrayList<AppInfo>();
		visibleApps = new ArrayList<AppInfo>();
		for (int i = 0; i < appList.size(); i++) {
			if(appList.get(i).label.toString().toLowerCase().startsWith(query.toLowerCase())){
			tempList.add(appList.get(i));
			}
		}
		visibleApps = tempList;

		appsAdapter.notifyDataSetChanged();

	}

	/**
	 * TYPE_NULL stops the field from reopening the keyboard; the field's click listener restores
	 * TYPE_CLASS_TEXT.
	 */
	protected void hideKeyboard(EditText editText) {
		editText.setInputType(InputType.TYPE_NULL);
		InputMethodManager mgr = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	public void setupItemClick(){
		appsListView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				try{
					startActivity(getApplicationContext().getPackageManager().getLaunchIntentForPackage(visibleApps.get(pos).packageName.
							toString()));
					hidePanel();
					searchField.setText("");
				}catch(Exception e){
					e.printStackTrace();
				}
				onUserAction();
			}

		});
	}

	// Handling Back Press event
	@Override
	public void onBackPressed(){
		// Default back handling runs first, then the ads activity is started without a transition.
		super.onBackPressed();
		Intent i = new Intent(WinL_LaunchActivity.this,AdsMainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		overridePendingTransition(0, 0);
		startActivity(i);

	}


////////-----------------codes for handling all the classes

	class SearchKeyListener implements OnKeyListener{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Runs for both key-down and key-up events. Enter hides the keyboard, and every key
			// clears focus. Returning false lets the field still handle the key.
			if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
				hideKeyboard(searchField);
			}
			searchField.clearFocus();
			return false;
		}
	}
	class SearchTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {

			// Empty text makes visibleApps alias appList again, and any other text builds a
			// filtered copy.
			if (s.toString().equals("")){
				visibleApps = appList;
				appsAdapter.notifyDataSetChanged();
			}
			else{
				filterApps(s.toString());
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		                              int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		                          int count) {
		}
	}
	/**
	 * Supplies three pages and caches one fragment per position, so later getItem calls for a
	 * position return the same instance.
	 */
	public class TabPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {
		LauncherPageFragment firstTab;
		LauncherPageFragment secondTab;
		LauncherPageFragment thirdTab;

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			switch(position){
				case 0:
					if (firstTab == null)
						firstTab = LauncherPageFragment.newInstance(position);
					fragment = firstTab;
					break;
				case 1:
					if (secondTab == null)
						secondTab = LauncherPageFragment.newInstance(position);
					fragment = secondTab;
					break;
				case 2:
					if (thirdTab == null)
						thirdTab = LauncherPageFragment.newInstance(position);
					fragment = thirdTab;
					break;
			};
			// Any position outside 0 to 2 returns null. getCount of 3 keeps the pager from asking
			// for one.
			return fragment;
		}
	}

	class AppChangeReceiver extends BroadcastReceiver{
		/**
		 * Reloads appList first. For the uninstall action, reloadApps runs loadInstalledApps a
		 * second time before notifying the adapter.
		 */
		public void onReceive(Context context, Intent intent) {
			loadInstalledApps();
			if (intent.getAction().equals(installAction)){
				appsAdapter.notifyDataSetChanged();
			}
			if (intent.getAction().equals(uninstallAction)){
				reloadApps();
			}
		}
	}

	class PackageChangeReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			// Hands the system's package broadcasts on to AppChangeReceiver as the launcher's own actions.
			sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ? installAction : uninstallAction));
		}
	}

	class PanelHider implements Runnable {
		@Override
		public void run() {
			// Runs after the hide animation's delay. clearAnimation drops the finished animation
			// so the next show starts cleanly.
			panelLayout.setVisibility(View.GONE);
			panelLayout.clearAnimation();
		}
	}

	/**
	 * Raw AsyncTask: doInBackground runs on a worker thread, and onPostExecute passes the result
	 * to showBitmap on the UI thread.
	 */
	class ProfileImageTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... objects) {
			return loadBitmap((String[])objects);
		}
		@Override
		protected void onPostExecute(Object o) {
			showBitmap((Bitmap)o);
		}
		protected Bitmap loadBitmap(String... urls) {
			// The argument array is only checked for being non-empty, and the URL is read again
			// from profile. Any failure returns null.
			if (urls.length > 0) {
				try {
					URL url = new URL(profile.getUrl());
					InputStream input = url.openConnection().getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					input.close();
					return bitmap;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(getApplicationContext(), "Profile Opening, Please wait.....", Toast.LENGTH_LONG).show();
		}
		protected void showBitmap(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A null bitmap from a failed download leaves the login icon unchanged. Otherwise the
			// icon gets the circular crop from makeCircular.
			if (bitmap != null) {
				try {
					loginIconView.setImageBitmap(makeCircular(bitmap));

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
