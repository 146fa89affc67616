package com.pelratra.android.core.cookies;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.fragment.app.Fragment;

import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.login.LoginController;

import org.koin.java.KoinJavaComponent;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return context == null ? null : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean deviceIsOnline(Context context) {
        NetworkCapabilities capabilities = getActiveNetworkCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean deviceIsOffline(Context context) {
        return !deviceIsOnline(context);
    }

    /**
     * The transport of the active network ("WIFI", "CELLULAR", "ETHERNET", "BLUETOOTH", "VPN"),
     * or "NONE" when there is no active network.
     */
    public static String getConnectionTypeName(Context context) {
        NetworkCapabilities capabilities = getActiveNetworkCapabilities(context);
        if (capabilities == null) {
            return "NONE";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "CELLULAR";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return "BLUETOOTH";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "VPN";
        }
        return "OTHER";
    }

    /**
     * Whether the error comes from the HTTP layer: an HTTP error status or an I/O failure.
     */
    public static boolean isRetrofitError(Throwable throwable) {
        return throwable instanceof HttpException || throwable instanceof IOException;
    }

    /**
     * Whether the error means that the server could not be reached.
     */
    public static boolean isConnectionError(Throwable throwable) {
        return throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof SocketException
                || throwable instanceof InterruptedIOException
                || throwable instanceof SSLException;
    }

    /**
     * While the fragment is attached: when online, runs the not-logged-in action if one is given
     * and no user is signed in, and the online action otherwise; when offline, runs the offline
     * action if one is given. Null actions are skipped.
     */
    public static void performActionBasedOnConnectivity(Fragment fragment, PendingAction onlineAction,
                                                        PendingAction offlineAction, PendingAction notLoggedInAction) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (deviceIsOnline(context)) {
            if (notLoggedInAction != null && !KoinJavaComponent.<LoginController>get(LoginController.class).isUserSignedIn()) {
                notLoggedInAction.call();
            } else if (onlineAction != null) {
                onlineAction.call();
            }
        } else if (offlineAction != null) {
            offlineAction.call();
        }
    }

    private static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return null;
        }
        Network network = connectivityManager.getActiveNetwork();
        return network == null ? null : connectivityManager.getNetworkCapabilities(network);
    }
}
