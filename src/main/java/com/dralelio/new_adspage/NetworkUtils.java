package com.dralelio.new_adspage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Only mobile and wifi are checked, and only for the CONNECTED state. Connecting states or
     * other transports such as ethernet count as no network.
     */
    public static boolean  isNetworkAvailable(Context context)
    {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device may lack a mobile or a wifi interface, in which case its info is null
        NetworkInfo mobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If the wifi info is null the result is false, not an exception.
        return wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED;
    }

}
