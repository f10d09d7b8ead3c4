/*
 * Gives the image code two small things: whether the device has a connected network, and the asset
 * address of the splash picture.
 */
package com.telsaren.wmyb.util.glideutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers for the image loaders: the network state and the splash picture.
 */
public class Utils {

    /**
     * Address of the full-screen splash picture, shipped in the app's assets.
     */
    public static final String FULL_PIC = "file:///android_asset/splash.jpg";

    /**
     * True when a network connection is up (needs ACCESS_NETWORK_STATE).
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service, the device counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which also counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static String getFullPic() {
        return FULL_PIC;
    }
}
