/*
 * Holds the flight details response and the index of the selected provider-display group, and
 * works out from them which providers are currently shown. visibleProviderDisplays picks one group
 * from providerDisplays and keeps only its ProviderProviderDisplayDataItem entries. toProviders
 * then maps each entry's index into the response's providers. Those mapped providers decide which
 * provider is cheapest and whether the single-provider layout applies.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.core.util.PriceUtils
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import org.koin.core.component.KoinComponent

class FlightProvidersViewModel : ViewModel(), KoinComponent {

    companion object {
        /**
         * Group used when no index is set or when the set index is past the end of
         * providerDisplays.
         */
        const val DEFAULT_PROVIDER_DISPLAYS_INDEX = 0
    }

    val responseLiveData: MutableLiveData<FlightDetailsResponse?>
    val providerDisplaysIndexLiveData: MutableLiveData<Int>

    /**
     * False when no visible display maps to a provider, because the null from firstOrNull is not
     * equal to false.
     */
    private val isSingleVisibleProviderNotHackerFare: Boolean
        get() = toProviders(visibleProviderDisplays).firstOrNull()?.isSplit() == false

    val visibleProviderDisplays: List<ProviderProviderDisplayDataItem>
        get() {
            val response = responseLiveData.value
            val providerDisplays = response?.providerDisplays ?: return emptyList()
            val providerDisplaysIndex = providerDisplaysIndexLiveData.value ?: DEFAULT_PROVIDER_DISPLAYS_INDEX
            // Example: index 3 with two groups falls back to group 0. A negative index passes this
            // check, and getOrNull then yields an empty list.
            val safePDI = if (providerDisplaysIndex >= providerDisplays.size) DEFAULT_PROVIDER_DISPLAYS_INDEX else providerDisplaysIndex
            return providerDisplays.getOrNull(safePDI)
                ?.filterIsInstance<ProviderProviderDisplayDataItem>()
                ?: emptyList()
        }

    init {
        responseLiveData = MutableLiveData(null)
        providerDisplaysIndexLiveData = MutableLiveData(DEFAULT_PROVIDER_DISPLAYS_INDEX)
    }

    /**
     * Displays whose lookup gives null, or for which the response or its provider list is null,
     * are skipped, so the result can be shorter than the input.
     */
    private fun toProviders(providerDisplays: List<ProviderProviderDisplayDataItem>): List<FlightProvider> {
        return mutableListOf<FlightProvider>().apply {
            providerDisplays.forEach { displayProvider ->
                responseLiveData.value?.providers?.get(displayProvider.index)?.let {
                    this.add(it)
                }
            }
        }
    }

    fun getCheapestVisibleProvider(): FlightProvider? {
        // Null when no visible display maps to a provider.
        return toProviders(visibleProviderDisplays).minWithOrNull(CheapestProviderComparator)
    }

    fun shouldUseSingleProviderLayout(): Boolean {
        // The && short-circuits, so the provider lookup only runs when exactly one display is visible.
        return visibleProviderDisplays.size == 1 && isSingleVisibleProviderNotHackerFare
    }

    // Penalized providers sort last, otherwise the cheaper total price wins
    private object CheapestProviderComparator : Comparator<FlightProvider?> {
        /**
         * A null provider counts as not penalized, and its null price is passed to
         * PriceUtils.compareCheapest unchanged.
         */
        override fun compare(provider0: FlightProvider?, provider1: FlightProvider?): Int {
            val isProvider0Penalized = provider0?.isPenalized ?: false
            val isProvider1Penalized = provider1?.isPenalized ?: false
            return when {
                isProvider0Penalized && !isProvider1Penalized -> 1
                isProvider1Penalized && !isProvider0Penalized -> -1
                else -> PriceUtils.compareCheapest(provider0?.totalPrice, provider1?.totalPrice)
            }
        }
    }
}
