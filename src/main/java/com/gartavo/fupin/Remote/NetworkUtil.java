/*
 * Provides a Handler bound to the main thread's Looper, plus a static check for a connected active
 * network.
 */
package com.gartavo.fupin.Remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class NetworkUtil extends Handler {

    public NetworkUtil() {
        // Always uses the main looper, whichever thread constructs the object, so posted work runs
        // on the UI thread.
        super(Looper.getMainLooper());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and the result false; an active but not yet
        // connected network also gives false.
        return info != null && info.isConnected();
    }
}
