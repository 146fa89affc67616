/*
 * Publishes whether any network is connected, observing the system only while the LiveData has
 * active observers. On activation it registers a callback for networks and seeds the value from a
 * one-off offline check; the callback then tracks the set of available networks and reports
 * unavailable only once the last one is lost. On deactivation it unregisters, empties the set and
 * resets the value to null.
 */
package com.pelratra.android.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.livedata.DistinctLiveData2
import java.util.Collections

class NetworkStatusLiveData constructor(private val context: Context) :
    DistinctLiveData2<NetworkStatusLiveData.ConnectivityState>() {

    enum class ConnectivityState {
        AVAILABLE,
        UNAVAILABLE
    }

    /**
     * Synchronized because network callbacks arrive on a different thread from onActive and
     * onInactive.
     */
    private val availableNetworks: MutableSet<Network> =
        Collections.synchronizedSet(HashSet<Network>())

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            // postValue rather than value= because this runs off the main thread.
            postValue(ConnectivityState.AVAILABLE)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            // With Wi-Fi and cellular both up, losing one leaves the set non-empty and nothing is
            // posted.
            if (availableNetworks.isEmpty()) {
                postValue(ConnectivityState.UNAVAILABLE)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        NetworkUtils.getConnectivityManager(context)?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
        // Set synchronously so observers get a state at once, before any callback arrives.
        value = if (NetworkUtils.deviceIsOffline(context)) {
            ConnectivityState.UNAVAILABLE
        } else {
            ConnectivityState.AVAILABLE
        }
    }

    override fun onInactive() {
        super.onInactive()
        NetworkUtils.getConnectivityManager(context)
            ?.unregisterNetworkCallback(networkCallback)
        availableNetworks.clear()
        // Reset so no stale state is kept while nothing observes.
        value = null
    }
}
