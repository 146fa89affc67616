/*
 * Builds the header state for the hotel details screen from the shared hotel search. The current
 * request is mapped out of the injected search live data, and the dates text, the dates picker
 * visibility and the subtitle are all derived from it. The subtitle also depends on
 * detailsResponseAvailableWithProviders, which this class never sets itself, and it is recomputed
 * whenever either of the two changes. A click on the header tracks an event and opens the dates
 * picker in the hosting HotelResultDetailsActivity.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.app.Application
import android.view.View
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.hotels.search.MutableHotelSearchLiveData
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.core.component.inject
import java.util.Locale

class HotelDetailsHeaderViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Gives the request held by a search state, or null when the state itself is null.
     */
    private object SearchToRequestMapper : Function<HotelSearchState?, HotelSearchRequest?> {
        override fun apply(input: HotelSearchState?) = input?.request
    }

    private val search: MutableHotelSearchLiveData by inject()
    private val applicationSettings: ApplicationSettings by inject()
    private val trackingManager: TrackingManager by inject()
    private val appConfig: AppConfig by inject()

    /**
     * Stays null until the search holds a state, and every derived value below treats a null
     * request as nothing to show.
     */
    private val request: LiveData<HotelSearchRequest?> = search.map { SearchToRequestMapper.apply(it) }
    val detailsResponseAvailableWithProviders = MutableLiveData(false)
    /**
     * Read only once, when the view model is built, so a later change in the feature flag does not
     * reach this value.
     */
    val viewDatesPickerWithUnavailableHotelDisplayVisible = appConfig.Feature_Unavailable_Hotel_Display()
    val unavailableHotelDisplayTextVisible = MutableLiveData(false)

    /**
     * Unlike the field above, the flag is read again on each new request; the picker is hidden
     * both when there is no request and when the flag is on.
     */
    val viewDatesPickerVisibility = request.map { searchRequest ->
        if (searchRequest == null || appConfig.Feature_Unavailable_Hotel_Display()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Formats check-in to check-out with DateRangeFormatter, and gives an empty text when there is
     * no request.
     */
    val datesText: LiveData<CharSequence> = request.map { searchRequest ->
        searchRequest?.let {
            context.let{ DateRangeFormatter(context, searchRequest.dates.checkIn, searchRequest.dates.checkOut).formatDates() } ?: ""
        } ?: ""
    }
    /**
     * Both sources feed the same handler, each passing its own new value with the other's current
     * value, so the subtitle follows whichever source changed last.
     */
    val subtitleText: LiveData<CharSequence> = MediatorLiveData<CharSequence>().apply {
        addSource(request) {
            onSubtitleTextChanged(it, detailsResponseAvailableWithProviders.value)
        }
        addSource(detailsResponseAvailableWithProviders) {
            onSubtitleTextChanged(request.value, it)
        }
    }
    /**
     * Acts only when the clicked view's context resolves to a HotelResultDetailsActivity.
     * Otherwise nothing is tracked and no picker opens, and an IllegalArgumentException thrown
     * during the lookup or the handling is dropped.
     */
    val onClickListener = View.OnClickListener { view ->
        try {
            val activity = ContextUtils.castContextTo(view.context, HotelResultDetailsActivity::class.java)
            activity?.let {
                trackingManager.trackGAEvent("hotel-details", "change-dates")
                it.onDatesPickerClicked()
            }
        } catch (e: IllegalArgumentException) {
        }
    }


    /**
     * Maps the stored setting name onto HotelPriceOption; Enum.valueOf throws
     * IllegalArgumentException for a name with no matching constant.
     */
    private fun getPriceMode() = HotelPriceOption.valueOf(applicationSettings.getSelectedHotelsPriceOption())

    /**
     * The cast holds because subtitleText is the MediatorLiveData built above. Example: 2 rooms, 3
     * guests, providers available and mode NIGHTLY_BASE give the branded criteria text filled with
     * the plural room and guest strings, a space, then the without-taxes explanation. Before
     * providers are known, the explanation is empty and the text ends in that space. With no
     * request the text is empty.
     */
    private fun onSubtitleTextChanged(request: HotelSearchRequest?, detailsResponseAvailableWithProviders: Boolean?) {
        (subtitleText as MutableLiveData<CharSequence>).value = request?.let {
            val rooms = resources.getQuantityString(R.plurals.NUMBER_OF_ROOMS_LOWERCASE, it.ptc.roomCount, it.ptc.roomCount)
            val travelers = resources.getQuantityString(R.plurals.NUMBER_OF_GUESTS_LOWERCASE, it.ptc.guestCount, it.ptc.guestCount)
            val roomCriteriaText = String.format(
                Locale.getDefault(),
                getString(R.string.HOTEL_SEARCH_RESULTS_ROOM_CRITERIA_TEXT_BRANDED),
                rooms, travelers
            )
            val priceModeText = getPriceMode()
                .takeIf {
                    // Only true shows the price explanation; false and a null (not yet known)
                    // value both skip it.
                    detailsResponseAvailableWithProviders == true
                }?.let {
                    getString(
                            if (getPriceMode() == HotelPriceOption.NIGHTLY_BASE) {
                                R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITHOUT_TAXES
                            } else {
                                R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITH_TAXES
                            }
                    )
                } ?: ""
            "$roomCriteriaText $priceModeText"
        } ?: ""
    }
}
