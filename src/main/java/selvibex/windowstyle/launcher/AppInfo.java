package selvibex.windowstyle.launcher;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable {

	public CharSequence label;
	public CharSequence packageName;
	public Intent intent;
	public Drawable icon;
	public int iconSize;
	public int flags;
	public String componentClass;
	public AppInfo linked;
	
	/**
	 * label, packageName, intent and linked are not set here and stay null until assigned.
	 */
	public AppInfo(Drawable icon, int size, int flags, String componentClass) {
		this.icon = icon;
		this.iconSize = size;
		this.flags = flags;
		this.componentClass = componentClass;
	}
	
}
