/*
 * Derives baggage and payment-fee UI state for a flight search from a search request and fee
 * settings. setData hands both values to the main scheduler, which stores them in two private
 * LiveData holders. Mediator sources registered in init then recompute the inherited fee-enabled
 * flags, initial bag counts, payment method selections and per-person flag from whichever holder
 * changed. Each request update also re-evaluates whether the AR baggage measurement tool is shown.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.BrandTheme
import com.pelratra.android.FlavorChecker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.service.flight.FlightFeeSettings
import com.pelratra.android.streamingsearch.service.flight.FlightFeesUtils
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

class FlightBaggageViewModel(application: Application) : FeeAssistantViewModel(
    application,
    KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Fares_And_Fees_Revamp()
) {

    private val appConfig: AppConfig by inject()
    private val appFeatures: BrandTheme.ArBaggageToolState by inject()
    private val buildConfigHelper: FlavorChecker by inject()
    private val schedulersProvider: SchedulersProvider by inject()

    /**
     * Written only by setData; the mediators registered in init read from these holders.
     */
    private val pollResponse = MutableLiveData<FlightFeeSettings?>()
    private val request = MutableLiveData<StreamingFlightSearchRequest?>()

    /**
     * Built as a MediatorLiveData, which is a MutableLiveData, so the casts below can set its
     * value.
     */
    override val arBaggageMeasurementVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(request) { onARBaggageMeasurementVisibilityUpdateDueToRequestUpdate() }
    }

    init {
        carryOnBagFeesEnabled.addSource(pollResponse) {
            carryOnBagFeesEnabled.value = it?.areCarryOnFeesEnabled() ?: false
        }
        checkedBagFeesEnabled.addSource(pollResponse) {
            checkedBagFeesEnabled.value = it?.areCheckedBagFeesEnabled() ?: false
        }
        paymentFeesEnabled.addSource(pollResponse) {
            paymentFeesEnabled.value = it?.let { response -> FlightFeesUtils.isPfcEnabled(response) } ?: false
        }
        // Seeded from the first non-null request only; later requests leave an existing count
        // untouched.
        carryOnBagsCount.addSource(request) {
            if (carryOnBagsCount.value == null && it != null) {
                carryOnBagsCount.value = it.carryOnBagsCount
            }
        }
        checkedBagsCount.addSource(request) {
            if (checkedBagsCount.value == null && it != null) {
                checkedBagsCount.value = it.checkedBagsCount
            }
        }

        paymentMethodSelections.addSource(pollResponse) { onPaymentMethodsUpdateDueToResponseUpdate(it) }

        // A total of 2 passengers gives true, while 1 or a null request (treated as 0) gives
        // false.
        baggageFeesPerPerson.addSource(request) { request -> baggageFeesPerPerson.value = (request?.ptcParams?.total ?: 0) > 1 }
    }

    private fun onARBaggageMeasurementVisibilityUpdateDueToRequestUpdate() {
        (arBaggageMeasurementVisible as MutableLiveData<Boolean>).value = false
        // The value was reset to false first, so the tool stays hidden unless this check passes
        // and the stream emits true.
        if (buildConfigHelper.isMomondo || appConfig.Feature_Flight_Horizontal_Filters()) {
            appFeatures.arBaggageToolAvailabilityObservable
                    .subscribeOn(schedulersProvider.computation())
                    .observeOn(schedulersProvider.main())
                    .subscribe({ (arBaggageMeasurementVisible as MutableLiveData<Boolean>).value = it }, {
                        // On a stream error the failure is reported and the tool is hidden.
                        CrashReporter.crashlytics(it)
                        (arBaggageMeasurementVisible as MutableLiveData<Boolean>).value = false
                    })
        }
    }

    // Without earlier selections the server's defaults apply; otherwise earlier selections are kept.
    private fun onPaymentMethodsUpdateDueToResponseUpdate(response: FlightFeeSettings?) {
        val previous = paymentMethodSelections.value
        // Codes whose stored Boolean is true, meaning the methods selected before this update.
        val previouslySelectedPaymentMethods = (previous ?: emptyMap()).filterValues { it.second }.keys
        // A response with PFC disabled counts as absent, leaving existing selections unchanged.
        val response = response?.let { if (FlightFeesUtils.isPfcEnabled(it)) it else null }
        if (response != null) {
            // With previous {A selected, B not} and server methods A, B, C, only A ends up
            // selected; C stays unselected even if the server flags it, because any non-null
            // previous map overrides server defaults.
            paymentMethodSelections.value = (response.getPfcPaymentMethods() ?: emptyList())
                    .associateTo(HashMap<String, Pair<String, Boolean>>()) { paymentMethod ->
                        val selected = previous?.let { previouslySelectedPaymentMethods.contains(paymentMethod.code) }
                                ?: paymentMethod.isSelected
                        paymentMethod.code to Pair(paymentMethod.name, selected)
                    }
        }
    }

    fun setData(request: StreamingFlightSearchRequest?, response: FlightFeeSettings?) {
        // Both values are assigned on the main scheduler, as LiveData.setValue requires, with
        // request set before pollResponse.
        Single.fromSupplier { Pair(request, response) }
                .subscribeOn(schedulersProvider.main())
                .subscribe({ (requestValue, responseValue) ->
                    this.request.value = requestValue
                    pollResponse.value = responseValue
                }, RxUtils.rx3LogExceptions())
    }
}
