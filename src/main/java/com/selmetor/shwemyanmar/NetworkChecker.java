/*
 * Reports whether the device has an active network, using ConnectivityManager.
 * checkNetworkWithSnackbar gives the same answer and also shows a long "No Internet Connection"
 * Snackbar on the given view when there is no network.
 */
package com.selmetor.shwemyanmar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;

public final class NetworkChecker {

    Context context;


    public NetworkChecker(Context applicationContext) {

        this.context = applicationContext;
    }

    public final boolean isNetworkAvailable()
    {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Both branches reduce to activeNetworkInfo != null, so Wi-Fi or any other active network
        // type returns true.
        return (activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) ? true : activeNetworkInfo != null;
    }

    public final boolean isConnected() {
        return isNetworkAvailable();
    }

    public final boolean checkNetworkWithSnackbar(View view) {
        // A Wi-Fi network or any other non-null active network returns true before the Snackbar is
        // reached.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI))
            return true;

        if (activeNetworkInfo != null)
            return true;
        Snackbar.make(view, "No Internet Connection", Snackbar.LENGTH_LONG).show();
        return false;
    }
}
