/*
 * Backs the flexible-ticket filter panel in flight results. filterDataUpdated takes a
 * FlexFlightFilter snapshot and, on the main scheduler, pushes into LiveData the panel visibility,
 * the clear-button visibility and one FilterOptionItem each for the option, refund and changes
 * filters. An item's click emits its CategoryFilter through onToggleClickedCommand, and the clear
 * button fires onClearClickedCommand. Observers handle both events. When dynamic filters are on,
 * prices come from the injected DynamicFilterLiveData, looked up by bucket index.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.flexiblefilter

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.streamingsearch.results.filters.flight.buckets.DynamicFilterLiveData
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Completable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.collections.firstOrNull

class FlexibleFilterViewModel(application: Application) : BaseViewModel(application), KoinComponent {
    private val schedulersProvider: SchedulersProvider by inject()
    private val flightDynamicFiltersData: DynamicFilterLiveData by inject()
    private val appConfig: AppConfig by inject()

    /**
     * Exposed read-only. filterDataUpdated casts this and the other item fields back to
     * MutableLiveData to write them.
     */
    val visibility: LiveData<Int> = MutableLiveData<Int>(View.GONE)

    val onClearClickListener = View.OnClickListener { onClearClickedCommand.call() }
    /**
     * Read once at construction, so a later change to the horizontal-filters flag does not alter
     * the padding.
     */
    val paddingBottom = context.resources.getDimensionPixelSize(if (appConfig.Feature_Flight_Horizontal_Filters()) R.dimen.gap_xx_large else R.dimen.gap_small)
    /**
     * The header starts hidden when horizontal filters are enabled.
     */
    val headerVisible = MutableLiveData<Boolean>(!appConfig.Feature_Flight_Horizontal_Filters())

    val clearVisibility: LiveData<Int> = MutableLiveData<Int>(View.INVISIBLE)
    val flexibleOptionFilterModel: LiveData<FilterOptionItem> = MutableLiveData<FilterOptionItem>(FilterOptionItem())
    val flexibleRefundFilterModel: LiveData<FilterOptionItem> = MutableLiveData<FilterOptionItem>(FilterOptionItem())
    val flexibleChangesFilterModel: LiveData<FilterOptionItem> = MutableLiveData<FilterOptionItem>(FilterOptionItem())

    val onClearClickedCommand = SingleLiveEvent<Unit>()
    val onToggleClickedCommand = SingleLiveEvent<CategoryFilter>()

    /**
     * Returns an empty string when the filter is null or dynamic filters are off. Otherwise it
     * passes the first found price, or null, to formatPrice.
     */
    private fun calculatePrice(dynamicBucketIndex: Int, flexFilter: FlexFlightFilter?): String {
        return if (flexFilter != null && appConfig.Feature_Dynamic_Filters()) {
            val dynamicFilters = flightDynamicFiltersData.value
            // Takes the bucket keys at dynamicBucketIndex and maps each through priceMap, dropping
            // misses. For example, keys [a, b] with only b priced give b's price.
            flexFilter.formatPrice(dynamicFilters?.flexibleOptions?.get(dynamicBucketIndex)?.mapNotNull {
                dynamicFilters.priceMap?.get(it)
            }?.firstOrNull())
        } else {
            ""
        }
    }

    /**
     * A null or disabled filter yields a default item. `isChecked` mirrors isSelected, not
     * isEnabled.
     */
    private fun toFilterModel(flexFilter: FlexFlightFilter?, filter: CategoryFilter?, dynamicBucketIndex: Int): FilterOptionItem {
        return if (filter == null || !filter.isEnabled) {
            FilterOptionItem()
        } else {
            // The listener holds this snapshot's filter, so a click on a stale item emits the
            // filter as it was then.
            FilterOptionItem(View.OnClickListener { onToggleClickedCommand.value = filter }, 0, label = filter.label.orEmpty(), price = calculatePrice(dynamicBucketIndex, flexFilter), isChecked = filter.isSelected)
        }
    }

    /**
     * Bucket indices are 0 for option, 2 for refund and 1 for changes, which is not declaration
     * order. A null filter hides the panel and resets all three items. Errors are only logged.
     */
    fun filterDataUpdated(flexFilter: FlexFlightFilter?) {
        // LiveData values are set on the main thread
        Completable.fromAction {
            (visibility as MutableLiveData).setValue(if (flexFilter?.isVisible == true) View.VISIBLE else View.GONE)
            (clearVisibility as MutableLiveData).setValue(if (flexFilter?.isActive == true) View.VISIBLE else View.INVISIBLE)
            (flexibleOptionFilterModel as MutableLiveData).setValue(toFilterModel(flexFilter, flexFilter?.flexOptionFilter, 0))
            (flexibleRefundFilterModel as MutableLiveData).setValue(toFilterModel(flexFilter, flexFilter?.flexRefundFilter, 2))
            (flexibleChangesFilterModel as MutableLiveData).setValue(toFilterModel(flexFilter, flexFilter?.flexChangesFilter, 1))
        }
                .subscribeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
    }
}
