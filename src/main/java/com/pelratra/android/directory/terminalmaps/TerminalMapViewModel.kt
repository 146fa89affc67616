/*
 * Geocodes an airport query on the io scheduler and publishes the coordinates through
 * liveCoordinates, posting null when geocoding fails or finds nothing. Each refresh starts a
 * separate fetch.
 */
package com.pelratra.android.directory.terminalmaps

import android.location.Address
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.core.CacheResult
import com.pelratra.android.core.util.CollectionUtils
import com.pelratra.android.core.util.CrashReporter
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import org.koin.core.component.KoinComponent

class TerminalMapViewModel : ViewModel(), KoinComponent {

    var liveCoordinates: MutableLiveData<LatLng> = MutableLiveData()

    /**
     * Resolved through SchedulersProviderFactory on first access, with no locking around that
     * first resolution.
     */
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE, SchedulersProviderFactory(this, null, null))

    private fun fetchCoordinates(query: String) {
        // The filter turns the Single into a Maybe. An empty result then completes without calling
        // either consumer, which is why the filter posts null itself.
        Single
                .fromSupplier(AddressFetcher(query))
                .filter(Predicate<CacheResult<List<Address>>> { addresses ->
                    // An empty geocoder result is reported as missing coordinates
                    val hasAddresses = !CollectionUtils.isEmpty(addresses.get())
                    if (!hasAddresses) {
                        liveCoordinates.postValue(null)
                    }
                    hasAddresses
                })
                .map(LatLngMapper)
                .subscribeOn(schedulersProvider.io())
                .subscribe(Consumer<LatLng> { liveCoordinates.postValue(it) }, Consumer<Throwable> {
                    // Any error, including one thrown by the geocoder, is reported and then shown
                    // to observers as null.
                    CrashReporter.crashlytics(it)
                    liveCoordinates.postValue(null)
                })
    }

    fun refresh(query: String) {
        fetchCoordinates(query)
    }
}
