/*
 * Boots WinL_LaunchActivity from a HOME intent, then follows the flow it starts: the ads page, an
 * optional house-ad dialog, the skip button and an optional interstitial. After each step,
 * settle() lets queued work finish, and snap() renders the current window to a 480 by 800 PNG and
 * prints its visible texts. Finally it prints the intent the ads page started, or "nothing".
 */
package selvibex.windowstyle.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adbackend.AdBackend;
import testsupport.MainLooper;

/**
 * The README's start, not a test: hosts the app in Robolectric as Android would, from the HOME intent,
 * and writes a PNG of each screen it reaches into target/. Run it with mvn test -Dtest=LauncherStart.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		AdBackend.start();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		Activity launcher = Robolectric.buildActivity(WinL_LaunchActivity.class, home).setup().get();
		settle();
		snap(launcher.getWindow().getDecorView(), "launcher");

		Intent next = shadowOf(launcher).getNextStartedActivity();
		// Builds whatever activity the launcher started, using the intent's class name, and passes
		// that same intent so its extras arrive.
		Activity ads = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle();
		Dialog houseAd = ShadowDialog.getLatestDialog();
		// getLatestDialog is null when no dialog was ever shown and may be an old, dismissed one;
		// both cases skip the snapshot.
		if (houseAd != null && houseAd.isShowing()) {
			snap(houseAd.getWindow().getDecorView(), "house-ad");
			// Pressed so that the page beneath can be snapped next.
			houseAd.findViewById(com.misadex.interad.R.id.declineButton).performClick();
			settle();
		}
		snap(ads.getWindow().getDecorView(), "ads-page");

		ads.findViewById(com.dralelio.new_adspage.R.id.ll_skip).performClick();
		settle();
		Dialog ad = ShadowDialog.getLatestDialog();
		if (ad != null && ad.isShowing()) {
			snap(ad.getWindow().getDecorView(), "interstitial");
			ad.dismiss();
			settle();
		}
		// Reads what the skip started; next is reused for this second intent.
		next = shadowOf(ads).getNextStartedActivity();
		System.out.println("skip -> " + (next == null ? "nothing" : next.getComponent().getClassName()));
	}

	/** Lets the ad backend's answers and Picasso's images reach the main looper. */
	private static void settle() {
		MainLooper.settle(3000);
	}

	private static void snap(View root, String name) throws Exception {
		// EXACTLY specs force the whole tree to 480 by 800 whatever its own sizes are, then layout
		// and draw fill a bitmap of the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so target/ under the working directory must already exist,
		// otherwise FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println(name + ".png shows:" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden or gone view ends the walk, so its text and all its children are skipped; the
		// rest is collected depth first in child order.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
