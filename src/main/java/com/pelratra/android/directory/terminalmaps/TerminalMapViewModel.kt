package com.pelratra.android.directory.terminalmaps

import android.location.Address
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.core.CacheResult
import com.pelratra.android.core.util.CollectionUtils
import com.pelratra.android.core.util.CrashReporter
import app.rx.SchedulersProvider
import j.b.m.b.b0
import j.b.m.e.f_2
import j.b.m.e.o_2
import org.koin.core.component.KoinComponent

class TerminalMapViewModel : ViewModel(), c {

    /**
     * Null is posted both for an empty geocoder result and for a failure, and the activity shows
     * its retry view for either.
     */
    var liveCoordinates: MutableLiveData<LatLng> = MutableLiveData()

    /**
     * Resolved on first fetch, on the thread that calls refresh.
     */
    private val schedulersProvider: SchedulersProvider by lazy(LazyThreadSafetyMode.NONE, SchedulersProviderFactory(this, null, null))

    private fun fetchCoordinates(query: String) {
        b0
                .E(AddressFetcher(query))
                .y(o_2<CacheResult<List<Address>>> { addresses ->
                    // An empty geocoder result is reported as missing coordinates
                    val hasAddresses = !CollectionUtils.isEmpty(addresses.get())
                    if (!hasAddresses) {
                        // postValue is used because this may run off the main thread.
                        liveCoordinates.postValue(null)
                    }
                    hasAddresses
                })
                .y(LatLngMapper)
                .H(schedulersProvider.io())
                .E(f_2<LatLng> { liveCoordinates.postValue(it) }, f_2<Throwable> {
                    // Failures are reported, then surfaced as null so the retry view appears.
                    CrashReporter.crashlytics(it)
                    liveCoordinates.postValue(null)
                })
    }

    fun refresh(query: String) {
        fetchCoordinates(query)
    }
}
