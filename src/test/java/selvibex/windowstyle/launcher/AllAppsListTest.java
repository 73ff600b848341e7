/*
 * Builds WinL_AllAppsListActivity over the launcher's static app list and checks its search filter
 * and the result it returns when a row is picked.
 */
package selvibex.windowstyle.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selvibex.windowstyle.launcher.LauncherActivityTest.rows;

import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The All Apps list that a tile's "change app" opens. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsListTest {

	@Test
	public void searchByPrefixAndPickReturnsIndexInFullList() {
		// The list reads WinL_LaunchActivity.appList, so the launcher has to be reset and started
		// first to fill it.
		LauncherActivityTest.resetApps();
		LauncherActivityTest.start();
		WinL_AllAppsListActivity list = Robolectric.buildActivity(WinL_AllAppsListActivity.class).setup().get();
		ListView apps = list.findViewById(R.id.apps_list);
		EditText search = list.findViewById(R.id.search_field);
		search.setText("cA");
		// Mixed case on purpose: the filter should match label prefixes whatever their case.
		assertEquals(new HashSet<>(Arrays.asList("Camera", "Calendar")), new HashSet<>(rows(apps)));
		search.setText("");
		assertEquals(WinL_LaunchActivity.appList.size(), rows(apps).size());

		search.setText("CAM");
		// With CAM typed only Camera is left, so row 0 is Camera; the returned index must still
		// point into the unfiltered appList.
		apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
		assertEquals(5588, shadowOf(list).getResultCode());
		int index = shadowOf(list).getResultIntent().getIntExtra("index", -1);
		assertTrue(index > 0); // not the row's position in the filtered list
		assertEquals("Camera", WinL_LaunchActivity.appList.get(index).label.toString());
		assertTrue(list.isFinishing());
	}
}
