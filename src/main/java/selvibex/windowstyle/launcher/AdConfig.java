/*
 * Static, mutable ad settings read elsewhere: three Facebook placement IDs, a switch that turns ad
 * loading on or off, and a package name.
 */
package selvibex.windowstyle.launcher;

public class AdConfig {
	
	public static String fbPlacementId1="YOUR_FB_PLACEMENT_ID_1";
	public static String fbPlacementId2="YOUR_FB_PLACEMENT_ID_2";
	public static String fbPlacementId3="YOUR_FB_PLACEMENT_ID_3";
	
	public static boolean adsEnabled=true;
	public static String packageName="selvibex.windowstyle.launcher";
}
