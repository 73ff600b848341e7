package selvibex.windowstyle.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and handles the All Apps screen.
 */
public class WinL_AllAppsListActivity extends Activity {

	private PackageManager packageManager;
	private List<AppInfo> allApps;
	private List<AppInfo> filteredApps;
	private ListView appsList;
	ArrayAdapter<AppInfo> adapter;
	private EditText searchField;

	private com.facebook.ads.InterstitialAd facebookInterstitial;
	private InterstitialAd adMobInterstitial;

	public int adClickCount = 0;

	/**
	 * Alternates between the two networks: calls 1, 3, 5… try AdMob, and calls 2, 4, 6… try
	 * Facebook and reset the counter.
	 */
	public void showInterstitialAd() {

		adClickCount++;

		if (adClickCount == 1) {
			// AdMob Ad
			if (adMobInterstitial.isLoaded()) {
				adMobInterstitial.show();
			}
		}

		if (adClickCount == 2) {
			// Facebook Ad
			if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
				facebookInterstitial.show();
			}
			adClickCount = 0;
		}
	}

	private void requestAdMobAd() {

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		adMobInterstitial.loadAd(adRequest);
	}

	/**
	 * Called when activity is created. Shows a list of the launcher's apps
	 * and allows to filter them using the EditText view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_launcher_screen_4);

		// Init FB interstitial ad
		facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AdConfig.fbPlacementId2);

		// Ads are set up only when AdConfig.adsEnabled is true.
		if (AdConfig.adsEnabled == true) {
			facebookInterstitial.loadAd();

			try {
				facebookInterstitial.setAdListener(new InterstitialAdListener() {

					@Override
					public void onError(Ad ad, com.facebook.ads.AdError adError) {
					}

					@Override
					public void onAdLoaded(Ad arg0) {
					}

					@Override
					public void onAdClicked(Ad arg0) {
					}

					@Override
					public void onLoggingImpression(Ad arg0) {
					}

					@Override
					public void onInterstitialDisplayed(Ad arg0) {
					}

					@Override
					public void onInterstitialDismissed(Ad arg0) {

						// Repeats the loadAd() call made at setup when the ad is dismissed.
						facebookInterstitial.loadAd();

					}
				});

			} catch (Exception e) {
			}
		}

		// Init AdMob interstitial

		adMobInterstitial = new InterstitialAd(this);

		if (AdConfig.adsEnabled == true) {
			try {

				adMobInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
				adMobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						// Requests a new AdMob ad when the ad closes, so another can be shown later.
						requestAdMobAd();
					}

					@Override
					public void onAdLoaded() {

					}
				});

				requestAdMobAd();

			} catch (Exception e) {
			}
		}

		initAppLists();
		setupSearchAndList();
		setupItemClick();

	}

	private void initAppLists() {
		packageManager = getPackageManager();

		// Shares the launcher's list rather than copying it.
		allApps = WinL_LaunchActivity.appList;
	}

	/**
	 * Filters apps according to EditText input.
	 * 
	 * @param filter
	 *            name of application or part of it.
	 */
	private void filterApps(String filter) {

		List<AppInfo> myList = new ArrayList<AppInfo>();
		filteredApps = new ArrayList<AppInfo>();

		for (int i = 0; i < WinL_LaunchActivity.appList.size(); i++) {
			// Matches by label prefix, ignoring case; an empty filter never reaches here.
			if (WinL_LaunchActivity.appList.get(i).label.toString().toLowerCase().startsWith(filter.toLowerCase())) {
				myList.add(WinL_LaunchActivity.appList.get(i));
			}

		}

		// The adapter reads this field directly, so replacing the list and notifying is enough to
		// refresh the view.
		filteredApps = myList;

		// Inform the adapter about data changes:
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets the text watcher to EditText view and the adapter for ListView.
	 * Initialises search screen.
	 */
	private void setupSearchAndList() {
		searchField = (EditText) findViewById(R.id.search_field);
		searchField.addTextChangedListener(new SearchTextWatcher());
		appsList = (ListView) findViewById(R.id.apps_list);

		// Set the data to be displayed:
		filteredApps = WinL_LaunchActivity.appList;
		// getView and getCount read the filteredApps field, not the list passed here, so
		// reassigning the field changes what is shown.
		adapter = new ArrayAdapter<AppInfo>(this, R.layout.win_list_item_row, filteredApps) {
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.win_list_item_row, null);
				}
				ImageView appIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);
				appIcon.setImageDrawable(filteredApps.get(position).icon);
				TextView appLabel = (TextView) convertView.findViewById(R.id.item_app_label);
				appLabel.setText(filteredApps.get(position).label);
				TextView appPackage = (TextView) convertView.findViewById(R.id.item_app_name);
				appPackage.setText(filteredApps.get(position).packageName);
				// The click handler recovers the app from this tag.
				convertView.setTag(filteredApps.get(position));
				return convertView;
			}

			public int getCount() {
				return filteredApps.size();
			}
		};

		appsList.setAdapter(adapter);
	}

	/**
	 * Sets onItemClick listener to the ListView. The chosen app's index is
	 * returned as the activity result.
	 */
	private void setupItemClick() {
		appsList.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * Listener for ListView item clicked. Finds the clicked app's index in the
	 * launcher's app list and returns it as the result.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			AppInfo app = ((AppInfo) view.getTag());
			// Stays 0 when the row has no tag or no package name matches.
			int index = 0;

			if (app != null) {
				for (int i = 0; i < WinL_LaunchActivity.appList.size(); i++) {
					// Returns the index in the launcher's full list, not the filtered position; if
					// several apps share a package name, the last one wins.
					if (app.packageName.equals(WinL_LaunchActivity.appList.get(i).packageName)) {
						index = i;
					}
				}
			}

			Intent returnIntent = new Intent();
			returnIntent.putExtra("index", index);

			setResult(5588, returnIntent);

			finish();

			showInterstitialAd();
		}
	}

	/**
	 * TextWatcher for search field
	 */
	class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable text) {
			// Empty text restores the full list without filtering.
			if (text.toString().equals("")) {
				filteredApps = WinL_LaunchActivity.appList;
				adapter.notifyDataSetChanged();
			} else {
				filterApps(text.toString());
			}
		}
	}

}
