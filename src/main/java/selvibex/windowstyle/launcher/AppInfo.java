package selvibex.windowstyle.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable {

	public CharSequence label;
	public CharSequence packageName;
	public Intent intent;
	public Drawable icon;
	public int bgColor;
	public int viewId;
	public String launchPackage;
	public AppInfo sourceInfo;
	
	/**
	 * label, packageName, intent and sourceInfo are not set here and stay null until assigned.
	 */
	public AppInfo(Drawable icon, int bgColor, int viewId, String launchPackage) {
		this.icon = icon;
		this.bgColor = bgColor;
		this.viewId = viewId;
		this.launchPackage = launchPackage;
	}
	
}
