/*
 * Builds one page of the launcher's tile grid and handles taps on its tiles and on the color
 * picker it opens. The page index given to newInstance selects a layout and a row of default
 * AppInfo entries from the hosting WinL_LaunchActivity. A tile whose view id is a key in the
 * activity's static savedApps map shows that saved app and color instead of its default. A tap
 * launches the tile's app, or offers its store page or a replacement when the package has no
 * launch intent; a long press opens a popup leading to the app list activity or the color picker.
 * Either choice lands on lastClickedView, updates savedApps and rewrites its JSON copy in shared
 * preferences, while taps on saved tiles and most color picks advance a counter that shows AdMob
 * and Facebook interstitials.
 */
package selvibex.windowstyle.launcher;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the click and long-click listener for every tile on its page and as the click listener
 * for the picker's twenty swatches, so onClick tells them apart by view id.
 */
public class LauncherPageFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Page this instance renders, 0, 1 or 2, read from the arguments in onCreate.
	 */
	private int pageIndex;
	public static String label="Name";
	private static final String ARG_PAGE = "page";
	private ViewGroup screenTwoView;
	private ViewGroup screenThreeView;
	/**
	 * The inflated page; refreshViews looks tiles up inside it, so it only reaches tiles on this
	 * page.
	 */
	public  ViewGroup pageView;
	/**
	 * Tile hit by the last tap or long press; the color picker, the app list result and the
	 * missing-app dialog all apply their choice to this tile.
	 */
	private ImageView lastClickedView; 

	/**
	 * Both interstitials are recreated each time onCreateView runs.
	 */
	private InterstitialAd facebookInterstitial;
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

	/**
	 * Request code sent with the app list activity; onActivityResult ignores results carrying any
	 * other code.
	 */
	private int pickAppRequestCode = 5478;
    private String colorHexBase="c8";
    /**
     * Twenty entries in #AARRGGBB form, each with alpha c8 (200); a pick replaces that alpha with
     * colorAlpha.
     */
    private String[] paletteHex = {"#"+colorHexBase+"efa209", "#"+colorHexBase+"825a2c", "#"+colorHexBase+"0050ef", "#"+colorHexBase+"a20025", "#"+colorHexBase+"1aa1e1", 
			"#"+colorHexBase+"d80073", "#"+colorHexBase+"a4c400", "#"+colorHexBase+"6900fe", "#"+colorHexBase+"60a917", "#"+colorHexBase+"008900", 
			"#"+colorHexBase+"76608a", "#"+colorHexBase+"6c8764", "#"+colorHexBase+"f96700", "#"+colorHexBase+"f472d0", "#"+colorHexBase+"e51400", 
			"#"+colorHexBase+"7a3b3e", "#"+colorHexBase+"637586", "#"+colorHexBase+"00aba9", "#"+colorHexBase+"aa00ff", "#"+colorHexBase+"d7c000"};  

	int colorIndex=0;
	/**
	 * Alpha applied to a picked color; showColorPicker resets it to 200 and the seek bar changes
	 * it.
	 */
	int colorAlpha=200;

	SharedPreferences prefs;

	/**
	 * The open color picker, kept so onClick can dismiss it once a swatch is chosen.
	 */
	Dialog colorDialog;
	/**
	 * Actions counted since the last reset; tickAds keeps it between 0 and 5 after each call.
	 */
	public int actionCount=0;

	/**
	 * Shows an interstitial on every third action: the count reaching 3 tries AdMob, reaching 6
	 * tries Facebook and resets, so actions 3, 6, 9 and 12 alternate between the two. An ad that
	 * has not finished loading is skipped, not queued.
	 */
	public void tickAds(){
		actionCount++;
		if(actionCount == 3){
			if(adMobInterstitial.isLoaded()){
				adMobInterstitial.show();
			}
		}
		if(actionCount == 6){
			if(facebookInterstitial != null){
				if(facebookInterstitial.isAdLoaded()){
					facebookInterstitial.show();
				}
			}
			actionCount=0;
		}
	}

	/**
	 * Starts loading the next AdMob interstitial; called at setup and after each close so one can
	 * be ready when tickAds reaches 3.
	 */
	private void loadAdRequest(){
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
		.build();
		adMobInterstitial.loadAd(adRequest);
	}
	/**
	 * The page number is kept in the arguments bundle, which onCreate reads back.
	 */
	public static LauncherPageFragment newInstance(int page) {
		LauncherPageFragment fragment = new LauncherPageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null here, so instances are expected to come from newInstance.
		pageIndex = getArguments().getInt(ARG_PAGE);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Exactly one branch below runs for index 0, 1 or 2 and sets pageView, which the ad setup
		// reads for its context. Page 2 binds 11 bottom-row tiles, page 1 11 middle-row tiles,
		// page 0 10 top-row tiles.
		if(pageIndex == 2){
			screenThreeView=(ViewGroup)inflater.inflate( R.layout.win_launcher_screen_3, container, false);
			try {
				// A row shorter than 11 entries or a missing view throws here; the error is caught
				// and logged, and the tiles after it stay unbound.
				ArrayList<AppInfo> bottomOnes= ((WinL_LaunchActivity)getActivity()).shortcutHelper.bottomRow; 

				for(int i=0;i<11;i++){

					// savedApps is keyed by the view id as a decimal string; an entry means the
					// user replaced the default, so the tile gets a color background, the chosen
					// icon and the saved AppInfo as its tag.
					if(WinL_LaunchActivity.savedApps.get(bottomOnes.get(i).viewId+"")!=null){
						((ImageView)screenThreeView.findViewById(bottomOnes.get(i).viewId)).setBackgroundDrawable(
								createColorDrawable(WinL_LaunchActivity.savedApps.get(bottomOnes.get(i).viewId+"").bgColor));
						((ImageView)screenThreeView.findViewById(bottomOnes.get(i).viewId)).setImageDrawable(WinL_LaunchActivity.savedApps.get(bottomOnes.get(i).viewId+"").icon);
						screenThreeView.findViewById(bottomOnes.get(i).viewId).setTag(WinL_LaunchActivity.savedApps.get(bottomOnes.get(i).viewId+""));
					}else{
						((ImageView)screenThreeView.findViewById(bottomOnes.get(i).viewId)).setBackgroundDrawable(bottomOnes.get(i).icon);
						screenThreeView.findViewById(bottomOnes.get(i).viewId).setTag(bottomOnes.get(i));
					}
					screenThreeView.findViewById(bottomOnes.get(i).viewId).setOnClickListener(this);
					screenThreeView.findViewById(bottomOnes.get(i).viewId).setOnLongClickListener(this);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			pageView = screenThreeView;
		}

		if(pageIndex == 1){
			screenTwoView=(ViewGroup)inflater.inflate( R.layout.win_launcher_screen_2, container, false);
			// This page has no try block, so a short middle row throws out of onCreateView.
			ArrayList<AppInfo> middleOnes= ((WinL_LaunchActivity)getActivity()).shortcutHelper.middleRow;
			for(int i=0;i<11;i++){

				if(WinL_LaunchActivity.savedApps.get(middleOnes.get(i).viewId+"")!=null){

					((ImageView)screenTwoView.findViewById(middleOnes.get(i).viewId)).setBackgroundDrawable(
							createColorDrawable(WinL_LaunchActivity.savedApps.get(middleOnes.get(i).viewId+"").bgColor));
					((ImageView)screenTwoView.findViewById(middleOnes.get(i).viewId)).setImageDrawable(WinL_LaunchActivity.savedApps.get(middleOnes.get(i).viewId+"").icon);
					screenTwoView.findViewById(middleOnes.get(i).viewId).setTag(WinL_LaunchActivity.savedApps.get(middleOnes.get(i).viewId+""));
				}else{
					((ImageView)screenTwoView.findViewById(middleOnes.get(i).viewId)).setBackgroundDrawable(middleOnes.get(i).icon);
					screenTwoView.findViewById(middleOnes.get(i).viewId).setTag(middleOnes.get(i));
				}
				screenTwoView.findViewById(middleOnes.get(i).viewId).setOnClickListener(this);
				screenTwoView.findViewById(middleOnes.get(i).viewId).setOnLongClickListener(this);
			} 
			pageView = screenTwoView;
		}

		if(pageIndex == 0){
			ViewGroup  screenOneView=(ViewGroup)inflater.inflate( R.layout.win_launcher_screen_1, container, false);
			ArrayList<AppInfo> topOnes= ((WinL_LaunchActivity)getActivity()).shortcutHelper.topRow; 
			for(int i=0;i<10;i++){

				if(WinL_LaunchActivity.savedApps.get(topOnes.get(i).viewId+"")!=null){
					((ImageView)screenOneView.findViewById(topOnes.get(i).viewId)).setBackgroundDrawable(
							createColorDrawable(WinL_LaunchActivity.savedApps.get(topOnes.get(i).viewId+"").bgColor));
					((ImageView)screenOneView.findViewById(topOnes.get(i).viewId)).setImageDrawable(WinL_LaunchActivity.savedApps.get(topOnes.get(i).viewId+"").icon);
					screenOneView.findViewById(topOnes.get(i).viewId).setTag(WinL_LaunchActivity.savedApps.get(topOnes.get(i).viewId+""));
					// Only the top page links the saved entry back to the default AppInfo it
					// replaced.
					WinL_LaunchActivity.savedApps.get(topOnes.get(i).viewId+"").sourceInfo=topOnes.get(i);
				}
				else{
					((ImageView)screenOneView.findViewById(topOnes.get(i).viewId)).setBackgroundDrawable(topOnes.get(i).icon);
					screenOneView.findViewById(topOnes.get(i).viewId).setTag(topOnes.get(i));
				}
				screenOneView.findViewById(topOnes.get(i).viewId).setOnClickListener(this);
				screenOneView.findViewById(topOnes.get(i).viewId).setOnLongClickListener(this);
			} 
			pageView = screenOneView;
		}

		// Create facebook interstitial and load
		facebookInterstitial = new InterstitialAd(pageView.getContext(), AdConfig.fbPlacementId2);
		// Both ad objects are built even with ads disabled; they are then never loaded, so tickAds
		// finds nothing loaded and shows no ad.
		if(AdConfig.adsEnabled){
			facebookInterstitial.loadAd();
			try{
				facebookInterstitial.setAdListener(new InterstitialAdListener() {

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// Loads a fresh Facebook ad after one closes, ready for the sixth action
						// of a later cycle.
						facebookInterstitial.loadAd();

					}

					@Override
					public void onError(Ad ad, com.facebook.ads.AdError arg1) {

					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad arg0) {

					}

					@Override
					public void onLoggingImpression(Ad arg0) {

					}});

			}catch(Exception e){

			}
		}

		adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(pageView.getContext());
		if(AdConfig.adsEnabled){
			try{
				// The ad unit and listener are set before the first load, so the first close
				// already triggers a reload.
				adMobInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
				adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdClosed() {
						loadAdRequest();
					}

					@Override
					public void onAdLoaded() {
					}
				});
				loadAdRequest();
			}catch(Exception l){

			}
		}
	
		return pageView;
	}

	/**
	 * True only when a default network exists and reports itself connected; getActiveNetworkInfo
	 * returns null when there is none.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onClick(View v) {
		boolean shouldDoAction=false;
		int selectedColor=Color.TRANSPARENT;

		if(WinL_LaunchActivity.savedApps.get(v.getId()+"")!=null){

			Intent launchSaved = getActivity().getPackageManager().getLaunchIntentForPackage(
							WinL_LaunchActivity.savedApps.get(v.getId()+"").launchPackage.toString() );
			// An app uninstalled since it was chosen gets the dialog of a missing default app.
			if(launchSaved==null){
				lastClickedView=(ImageView) v;
				showAppDialog(WinL_LaunchActivity.savedApps.get(v.getId()+""));
			}else{
				getActivity().startActivity(launchSaved);
			}
			tickAds();
		}else{
			// A view with no tag, such as a swatch, goes straight to the switch.
			if(v.getTag()!=null){
				final AppInfo app = (AppInfo)v.getTag();
				// A prebuilt intent wins over the package name; only a package with no launch
				// intent brings up the dialog.
				if(app.intent!=null){
					startActivity(app.intent );
				}else{
					Intent launchApp = getActivity().getPackageManager().getLaunchIntentForPackage(app.launchPackage);
				     if(launchApp==null){
				    	 showAppDialog(app);
				     }else{
					startActivity(launchApp );
				     }
				}
				// Set after the dialog opens, but its change-app button reads this field only when
				// tapped later, so the pick still lands on this tile.
				lastClickedView=(ImageView) v;

			}

			// Swatch btnN picks paletteHex[N-1] and closes the picker.
			switch (v.getId()) {
			case R.id.btn1:
				selectedColor = Color.parseColor(paletteHex[0]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn2:
				selectedColor = Color.parseColor(paletteHex[1]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn3:
				selectedColor = Color.parseColor(paletteHex[2]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn4:
				selectedColor = Color.parseColor(paletteHex[3]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn5:
				selectedColor = Color.parseColor(paletteHex[4]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn6:
				selectedColor = Color.parseColor(paletteHex[5]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn7:
				selectedColor = Color.parseColor(paletteHex[6]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn8:
				selectedColor = Color.parseColor(paletteHex[7]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn9:
				selectedColor = Color.parseColor(paletteHex[8]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn10:
				selectedColor = Color.parseColor(paletteHex[9]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn11:
				selectedColor = Color.parseColor(paletteHex[10]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn12:
				selectedColor = Color.parseColor(paletteHex[11]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn13:
				selectedColor = Color.parseColor(paletteHex[12]);
				shouldDoAction=true;
				colorDialog.dismiss();
				break;
			case R.id.btn14:
				selectedColor = Color.parseColor(paletteHex[13]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn15:
				selectedColor = Color.parseColor(paletteHex[14]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn16:
				selectedColor = Color.parseColor(paletteHex[15]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn17:
				selectedColor = Color.parseColor(paletteHex[16]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn18:
				selectedColor = Color.parseColor(paletteHex[17]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn19:
				selectedColor = Color.parseColor(paletteHex[18]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			case R.id.btn20:
				selectedColor = Color.parseColor(paletteHex[19]);
				shouldDoAction=true;
				colorDialog.dismiss();
				tickAds();
				break;
			}
		}
		// Only a swatch sets the flag. The popup hides its color option for tiles without a
		// savedApps entry, so the entry for lastClickedView exists when the picker came from that
		// popup.
		if(shouldDoAction){
			// Replaces the palette's alpha with colorAlpha, e.g. #c8efa209 with colorAlpha 128
			// becomes 0x80efa209.
			selectedColor= android.support.v4.graphics.ColorUtils.setAlphaComponent(selectedColor, colorAlpha);
			lastClickedView.setBackgroundDrawable(createColorDrawable(selectedColor));
			// The color goes into the shared map and is then persisted, so a recreated page shows
			// it.
			WinL_LaunchActivity.savedApps.get(lastClickedView.getId()+"").bgColor=selectedColor;
			saveAppsList();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		default:
			lastClickedView=(ImageView)v;
			showColorPopup(v);
			break;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try{
			// Only result code 5588 under pickAppRequestCode changes a tile; the chosen app
			// arrives as an index into the activity's static appList, defaulting to 0 when the
			// extra is absent.
			if(requestCode == pickAppRequestCode){
				if(resultCode==5588){
					int index = data.getIntExtra("index", 0);
					Drawable icon=WinL_LaunchActivity.appList.get(index).icon; 
					lastClickedView.setImageDrawable(icon);
					// randomInt(0, 19) picks one of the 20 palette entries, so a newly chosen app
					// gets a random color at the current colorAlpha.
					String colorHex=paletteHex[randomInt(0, paletteHex.length-1)];
					int selectColor= Color.parseColor(colorHex);
					int selectedColor=android.support.v4.graphics.ColorUtils.setAlphaComponent(selectColor, colorAlpha);
					lastClickedView.setBackgroundDrawable(createColorDrawable(selectedColor));
					// Stores a new entry for this tile, so the appList entry and other tiles with the
					// same app keep their own fields.
					WinL_LaunchActivity.savedApps.put(lastClickedView.getId()+"", new AppInfo(icon, selectedColor, lastClickedView.getId(), WinL_LaunchActivity.appList.get(index).launchPackage));
					WinL_LaunchActivity.savedApps.get(lastClickedView.getId()+"").bgColor=selectedColor;
					WinL_LaunchActivity.savedApps.get(lastClickedView.getId()+"").viewId=lastClickedView.getId();
					WinL_LaunchActivity.savedApps.get(lastClickedView.getId()+"").icon=icon;
					WinL_LaunchActivity.savedApps.get(lastClickedView.getId()+"").launchPackage=WinL_LaunchActivity.appList.get(index).launchPackage;
				
					// The label lives only in savedApps; saveAppsList does not write it.
					WinL_LaunchActivity.savedApps.get(lastClickedView.getId()+"").label=WinL_LaunchActivity.appList.get(index).label;
					// Redraws the saved tiles on this page, then persists the map.
					refreshViews();
					saveAppsList();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}catch(NumberFormatException e){
			e.printStackTrace();

		}
	}

	/**
	 * Persists every saved tile as {viewId: {name: launchPackage, bgColor}} under "AppsList".
	 * Icons are not stored.
	 */
	private void saveAppsList(){
		// Rebuilds the whole JSON from the map on each call and replaces the stored string rather
		// than merging. bgColor is written as a signed int, so 0xc8efa209 is stored as a negative
		// number.
		try {
			Set<String> keys = WinL_LaunchActivity.savedApps.keySet();
			JSONObject jsonObj = new JSONObject();
			for(String s:keys){
				JSONObject tileJson = new JSONObject();

				tileJson.put("name", WinL_LaunchActivity.savedApps.get(s).launchPackage);
				tileJson.put("bgColor", WinL_LaunchActivity.savedApps.get(s).bgColor);
				jsonObj.put(s, tileJson);
			}
			// The prefs field is assigned here, on first save, not earlier.
			prefs = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("AppsList", jsonObj.toString());
			// commit writes synchronously before returning.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Walks every savedApps entry, including those of other pages; findViewById returns null for
	 * tiles not in this page's view, and those are skipped.
	 */
	private void refreshViews(){
		Set<String> keys = WinL_LaunchActivity.savedApps.keySet();
		Iterator<String> keyIterator = keys.iterator();
		// Bounded by the key count and advancing the iterator once per pass, so each key is
		// visited exactly once.
		for(int i =0;i<keys.size();i++){
			String key=keyIterator.next();
			ImageView tile=(ImageView) pageView.findViewById(WinL_LaunchActivity.savedApps.get(key).viewId);
			if(tile!=null){
				tile.setBackgroundDrawable(createColorDrawable(WinL_LaunchActivity.savedApps.get(key).bgColor));
				tile.setImageDrawable(WinL_LaunchActivity.savedApps.get(key).icon);
			}
		}
	}

	/**
	 * Returns a value in minX..maxX inclusive: with 0 and 19, n is 20 and nextInt(20) yields
	 * 0..19. maxX below minX makes n zero or negative, and nextInt then throws.
	 */
	public int randomInt(int minX, int maxX) {
		Random rand = new Random();
		int n = maxX - minX + 1;
		int i = rand.nextInt(n);
		return minX + i;
	}

	/**
	 * Shown when a tile's package has no launch intent. The user can open its store page
	 * or choose another app instead.
	 */
	public void showAppDialog(final AppInfo app){

		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must provide the OK, change-app and cancel buttons looked up below.
		dialog.setContentView(R.layout.win_alert_dialog_box);

		Button ok=(Button)dialog.findViewById(R.id.dialog_ok);
		Button changeAppButton=(Button)dialog.findViewById(R.id.change_app);
		Button cancelButton=(Button)dialog.findViewById(R.id.dialog_cancel);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		changeAppButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                   Intent listIntent=new Intent(getActivity(), WinL_AllAppsListActivity.class);
			       // The pick comes back through onActivityResult and is applied to
			       // lastClickedView.
			       startActivityForResult(listIntent, pickAppRequestCode);
			       dialog.dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network only a toast appears; either way the dialog closes at the end.
				if(isNetworkAvailable()){
					Intent goToMarket = null;
					try
					{
						// Tries the market: scheme first; if no activity handles it, falls back to
						// the web store page, and a failure there is only logged.
						goToMarket = new Intent(Intent.ACTION_VIEW,  
								Uri.parse("market://details?id="+app.launchPackage));
						startActivity(goToMarket);
					} 
					catch (ActivityNotFoundException e)
					{
						try{
							goToMarket = new Intent(Intent.ACTION_VIEW,  
									Uri.parse("https://play.google.com/store/apps/details?id="+app.launchPackage));
							startActivity(goToMarket);
						}catch(Exception f)
						{
							f.printStackTrace();
						}

					}
				}
				else
					Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();

				dialog.dismiss();	
			}
		});

		dialog.show();
	}

	public void showColorPopup(View anchorView){

		final AppInfo app = (AppInfo)lastClickedView.getTag();

		LayoutInflater layoutInflater 
		= (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.win_change_background_popup, null, false);
		// 200dp wide, content height, and focusable through the last argument.
		final PopupWindow popupWindow = new PopupWindow(
				popupView, 
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, 
						getResources().getDisplayMetrics()),
						ViewGroup.LayoutParams.WRAP_CONTENT,
						true);  
		
		popupWindow.setOutsideTouchable(true); 
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_up_bg_drawable));
		
		View btnChangeApp = popupView.findViewById(R.id.changeApp);  
		btnChangeApp.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent listIntent=new Intent(getActivity(), WinL_AllAppsListActivity.class);
				startActivityForResult(listIntent, pickAppRequestCode);
				popupWindow.dismiss();
			}});

		// The color option is removed for tiles with no savedApps entry, because onClick writes
		// the picked color into that entry.
		if(WinL_LaunchActivity.savedApps.get(anchorView.getId()+"") == null)
			popupView.findViewById(R.id.changeColor).setVisibility(View.GONE);

		RelativeLayout btnChangeColor = (RelativeLayout)popupView.findViewById(R.id.changeColor);
		btnChangeColor.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showColorPicker();
				popupWindow.dismiss();
			}});
		
		int OFFSET_X = 0;

		// The popup's top sits 100dp above the anchor's bottom edge.
		popupWindow.showAsDropDown(anchorView, OFFSET_X, -dipToPx(getActivity(),100));
		
	}
	
	/**
	 * Scales by display density and truncates: at density 2.0, 100dp gives 200px; at 1.5, 25dp
	 * gives 37px.
	 */
	public int dipToPx(Context context, int dip){
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * Builds a fresh dialog on each call and keeps it in colorDialog; the fragment itself handles
	 * all 20 swatch clicks in onClick.
	 */
	private void showColorPicker(){
		colorDialog = new Dialog(getActivity());
		colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		colorDialog.setContentView(R.layout.win_color_picker2);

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

		// Resetting to 200 matches the palette's own c8 alpha, so a pick without moving the bar
		// keeps the listed color unchanged.
		colorAlpha=200;
		SeekBar seekBar=(SeekBar)colorDialog.findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekListener());          
		colorDialog.show();
	}



	/**
	 * Builds a two-state background: a 200x200 fill with a white border while pressed, and a 1x1
	 * fill otherwise, which the view stretches to its size.
	 */
	public StateListDrawable createColorDrawable(int color){
		int width = 200;
		int height = 200;

		Rect rect = new Rect(0,0,width,height);

		Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawRect( rect, paint );

		paint.setColor( Color.WHITE );
		paint.setStyle( Paint.Style.STROKE );
		// The 4px stroke is centered on the bitmap's edges, so only its inner half is drawn.
		paint.setStrokeWidth( 4 );
		canvas.drawRect( rect, paint );

		RectF rectF = new RectF();
		rectF.round(rect);


		// 1x1 bitmap for the default state.
		Rect rectD = new Rect(0,0,1,1);

		Bitmap bitmapD = Bitmap.createBitmap(rectD.width(), rectD.height(), Bitmap.Config.ARGB_8888);
		Canvas canvasD = new Canvas(bitmapD);
		Paint paintD = new Paint();
		paintD.setAntiAlias(true);
		paintD.setColor(color);
		canvasD.drawRect( rectD, paintD );

		StateListDrawable states = new StateListDrawable();

		// A StateListDrawable uses the first matching state and WILD_CARD matches every state, so
		// the pressed entry must be added first.
		states.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(bitmap));
		states.addState(StateSet.WILD_CARD, new BitmapDrawable(bitmapD));

		return states;
	}

	/**
	 * Progress becomes the alpha directly; setAlphaComponent takes values from 0 to 255.
	 */
	class SeekListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			colorAlpha = progress;
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	};
}
