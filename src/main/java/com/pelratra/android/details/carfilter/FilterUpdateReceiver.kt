/*
 * Collects filter data from search progress and forwards it to the injected FilterUpdateListener.
 * Flight data arrives by local broadcasts, and car and stays data through observed live data. Each
 * source pulls out the search id, a deep-copied filter and the request, drops fatal or incomplete
 * states, and calls the matching listener method. Every event is processed inside a Completable on
 * the computation scheduler, with errors only logged.
 */
package com.pelratra.android.details.carfilter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.rx.SchedulersProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.search.filters.model.StreamingFilterData
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.streamingsearch.model.flight.FlightFilterData
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.service.SearchFatalType
import com.pelratra.android.streamingsearch.service.car.CarSearchState
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob
import com.pelratra.android.streamingsearch.service.flight.FlightSearchState
import io.reactivex.rxjava3.core.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class FilterUpdateReceiver : BroadcastReceiver(), KoinComponent {

    private val schedulersProvider: SchedulersProvider by inject()

    private val manager: FilterUpdateListener by inject()

    companion object {

        // Builds one receiver and hooks it to both broadcast actions and both live-data sources;
        // each call adds another receiver and another pair of forever observers.
        @JvmStatic
        fun register(context: Context) {
            with(FilterUpdateReceiver()) {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, IntentFilter().apply {
                    addAction("StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST")
                    addAction("FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS")
                })
                // LiveData delivers these callbacks on the main thread; the handlers below do
                // their work on the computation scheduler instead.
                StreamingCarSearchBackgroundJob.getLiveState().observeForever {
                    onReceive(it)
                }
                KoinJavaComponent.get<HotelSearchLiveData>(HotelSearchLiveData::class.java).observeForever { onReceive(it) }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Completable.fromRunnable {
            when (intent.action) {
                "StreamingFlightSearchService.ACTION_FLIGHT_SEARCH_BROADCAST" -> {
                    with(intent.getParcelableExtra<FlightSearchState>("StreamingFlightSearchService.EXTRA_SEARCH_STATE")) {
                        // A missing extra counts as fatal, so the broadcast is dropped unless a
                        // non-fatal state with both a search id and filter data is present.
                        val isFatalServiceState = this?.isFatalOrPollError ?: true
                        val searchId = this?.searchId
                        val filterData = this?.filterData?.deepCopy()
                        val request = this?.request
                        if (!isFatalServiceState && searchId != null && filterData != null) {
                            manager.onFlightsFilterUpdateReceived(searchId, filterData, request)
                        }
                    }
                }

                "FilterSelectionBroadcaster.ACTION_BROADCAST_FILTER_SELECTIONS" -> {
                    val searchId = intent.getStringExtra("FilterSelectionBroadcaster.INTENT_KEY_SEARCH_ID")
                    val filterData = intent.getParcelableExtra<StreamingFilterData>("FilterSelectionBroadcaster.INTENT_KEY_FILTER_DATA")
                    val request = intent.getParcelableExtra<StreamingFlightSearchRequest>("FilterSelectionBroadcaster.INTENT_KEY_REQUEST")
                    // Only FlightFilterData passes the type check, so selections of other filter
                    // kinds, or a missing filter extra, are ignored; a missing request is still
                    // forwarded as null.
                    if (searchId != null && filterData is FlightFilterData) {
                        manager.onFlightsFilterUpdateReceived(searchId, filterData, request)
                    }
                }
            }
        }.subscribeOn(schedulersProvider.computation()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    private fun onReceive(searchState: HotelSearchState?) {
        Completable.fromRunnable {
            val fatalServiceState = searchState?.fatal
            val searchId = searchState?.searchId
            val filterData = searchState?.activeFilter?.deepCopy()
            val request = searchState?.request
            // Stays use a narrower gate than cars and flights: only SearchFatalType.UNEXPECTED
            // blocks, so a state with another fatal type still forwards its filter; a null state
            // gives a null fatal and is stopped by the null search id instead.
            if (fatalServiceState != SearchFatalType.UNEXPECTED && searchId != null && filterData != null) {
                manager.onStaysFilterUpdateReceived(searchId, filterData, request)
            }
        }.subscribeOn(schedulersProvider.computation()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }

    private fun onReceive(searchState: CarSearchState?) {
        Completable.fromRunnable {
            // The car search id and filter come from the poll response, so a non-fatal state
            // without a poll response yet forwards nothing.
            val isFatalServiceState = searchState?.isFatalOrPollError ?: true
            val searchId = searchState?.pollResponse?.searchId
            val filterData = searchState?.pollResponse?.filterData?.deepCopy()
            val request = searchState?.request
            if (!isFatalServiceState && searchId != null && filterData != null) {
                manager.onCarsFilterUpdateReceived(searchId, filterData, request)
            }
        }.subscribeOn(schedulersProvider.computation()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
