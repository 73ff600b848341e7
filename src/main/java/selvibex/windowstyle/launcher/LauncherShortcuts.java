/*
 * Builds three fixed rows of launcher tiles, each pairing a selector drawable, a view id and a
 * target package name, with some tiles carrying an intent in place of, or beside, a package. The
 * constructor fills the rows in order top, middle and bottom, and each load method replaces its
 * list rather than appending to it. The bottom row reads the static label-to-app map on
 * WinL_LaunchActivity, so that map should be filled before construction; when it has no entry for
 * "Photos" or "Calculator", the default package fields are kept. Callers read the public row lists
 * and package fields after construction.
 */
package selvibex.windowstyle.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.ArrayList;

public class LauncherShortcuts {

    /**
     * List order follows the order of the add calls, which does not always match view-id order:
     * img_3 comes before img_2 here, and img_33 before img_32 in the bottom row.
     */
    public ArrayList<AppInfo> topRow;
    public ArrayList<AppInfo> middleRow;
    public ArrayList<AppInfo> bottomRow;
    private Context context;
    /**
     * This is the default used by loadBottomRow, which overwrites the field when an app labelled
     * "Calculator" is known, so the field afterwards holds whichever package the tile received.
     */
    public String calculatorPackage = "com.digitalchemy.calculator.freedecimal";
    public String photosPackage = "com.google.android.apps.photos";
    /**
     * Set in loadBottomRow before the nested lookup, then attached to the camera tile.
     */
    private Intent captureIntent;

    /**
     * Every load method reads drawables through this context, so it must be non-null before the
     * rows are built.
     */
    public LauncherShortcuts(Context con) {
        context = con;
        loadTopRow();
        loadMiddleRow();
        loadBottomRow();

    }

    public void loadTopRow() {
        topRow = new ArrayList<AppInfo>();
        // Each tile passes 0 as its second argument, its view id as the third and its package name
        // as the fourth.
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.viber_selector), 0, R.id.img_1, "com.viber.voip"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.calander_selector), 0, R.id.img_3, "com.android.calendar"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.office_selector), 0, R.id.img_2, "com.infraware.office.link"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.line_selector), 0, R.id.img_4, "jp.naver.line.android"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.store_selector), 0, R.id.img_5, "com.android.vending"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.facebo_selector), 0, R.id.img_6, "com.facebook.katana"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.internet_selector), 0, R.id.img_7, "com.android.chrome"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.skype_selector), 0, R.id.img_8, "com.skype.raider"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.messages_selector), 0, R.id.img_9, "com.google.android.apps.messaging"));
        topRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.whatsapp_selector), 0, R.id.img_10, "com.whatsapp"));
    }

    public void loadMiddleRow() {
        middleRow = new ArrayList<AppInfo>();
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.imo_selector), 0, R.id.img_11, "com.imo.android.imoim"));
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.messanger_selector), 0, R.id.img_12, "com.facebook.orca"));
        // An empty package is paired with an explicit music-player action intent, so this tile is
        // tied to an action rather than to a package.
        AppInfo temp = new AppInfo(context.getResources().getDrawable(R.drawable.mediaplayer_selector), 0, R.id.img_13, "");
        temp.intent = new Intent("android.intent.action.MUSIC_PLAYER");
        middleRow.add(temp);
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.twitter_selector), 0, R.id.img_14, "com.twitter.android"));
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.xbox_selector), 0, R.id.img_15, "com.real.dirt.shift.nitro.racer"));



        // The variable temp is reused for the settings tile, which again has an empty package and
        // an intent instead.
        temp = new AppInfo(context.getResources().getDrawable(R.drawable.setting_selector), 0, R.id.img_16, "");
        temp.intent = new Intent(Settings.ACTION_SETTINGS);
        middleRow.add(temp);
        // The id sequence skips img_17, going from img_16 to img_18.
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.email_selector), 0, R.id.img_18, "com.google.android.gm"));
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.youtube_selector), 0, R.id.img_19, "com.google.android.youtube"));
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.gdrive_selector), 0, R.id.img_20, "com.google.android.apps.docs"));
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.gplus_selector), 0, R.id.img_21, "com.google.android.apps.plus"));
        // The same Chrome package also appears in the top row, under img_7.
        middleRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.chrome_selector), 0, R.id.img_22, "com.android.chrome"));


    }

    public void loadBottomRow() {
        bottomRow = new ArrayList<AppInfo>();
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.dropbox_selector), 0, R.id.img_23, "com.dropbox.android"));
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.hangout_selector), 0, R.id.img_24, "com.google.android.talk"));
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.map_selector), 0, R.id.img_25, "com.google.android.apps.maps"));
        // Prefer the package of an installed app labelled "Photos" when one is known
        if (WinL_LaunchActivity.appsByLabel.get("Photos") != null)
            photosPackage = "" + WinL_LaunchActivity.appsByLabel.get("Photos").packageName;
        // The photosPackage field itself is updated, so after construction it holds the package
        // this tile uses.
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.album_selector), 0, R.id.img_26, photosPackage));

        // Unlike the other intent tiles, the camera tile keeps a package name and also gets the
        // capture intent.
        AppInfo temp = new AppInfo(context.getResources().getDrawable(R.drawable.camera_selector), 0, R.id.img_27, "com.google.android.GoogleCamera");
        try {

            captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // Resolves the default camera activity; the launch intent built here is not used further
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(captureIntent, 0);
                Intent i = new Intent();
                // If no activity handles image capture, resolveActivity can return null.
                // Dereferencing it then throws into the inner catch, which only logs the trace and
                // leaves captureIntent as already built.
                i.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                i.setAction("android.gora_intent.action.MAIN");
                i.addCategory("android.gora_intent.category.LAUNCHER");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Because captureIntent was assigned before the lookup, the camera tile gets the capture
        // intent even when the lookup fails.
        temp.intent = captureIntent;
        bottomRow.add(temp);

        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.flash_selector), 0, R.id.img_28, "com.surpax.ledflashlight.panel"));
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.fileexp_selector), 0, R.id.img_29, "com.estrongs.android.pop"));
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.clock_selector), 0, R.id.img_30, "com.google.android.deskclock"));

        // Prefer the package of an installed app labelled "Calculator" when one is known
        if (WinL_LaunchActivity.appsByLabel.get("Calculator") != null)
            calculatorPackage = "" + WinL_LaunchActivity.appsByLabel.get("Calculator").packageName;
        // Both the calculator and photos overrides prepend an empty string, which turns the map
        // entry's package name into a String.
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.calculator_selector), 0, R.id.img_31, calculatorPackage));


        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.pdf_selector), 0, R.id.img_33, "com.adobe.reader"));

        // The music tile takes img_32 but is added after the PDF tile's img_33, so it ends the
        // bottom row.
        bottomRow.add(new AppInfo(context.getResources().getDrawable(R.drawable.music_selector), 0, R.id.img_32, "com.mxtech.videoplayer.ad"));


    }

}
