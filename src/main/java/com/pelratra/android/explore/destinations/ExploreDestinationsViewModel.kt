/*
 * Turns a successful explore search into a vertical list with one block per country, each block
 * holding a horizontal row of that country's cheapest destination cards. Nothing is rebuilt unless
 * onFilterChanged has been called since the last update. Grouping and sorting then run on the io
 * scheduler, and the result is applied on the main scheduler to the outer adapter. The sorted
 * grouping is also cached in sortedExploreResults, which the see-all callback reads to post a
 * country's results through showCountryDestinationsCommand. clearList empties both the adapter and
 * that cache.
 */
package com.pelratra.android.explore.destinations

import android.app.Application
import android.util.Pair
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.ImageResizer
import com.pelratra.android.explore.RestrictionInfoFormatter
import com.pelratra.android.explore.model.ExploreResult
import com.pelratra.android.explore.net.ExploreUIState
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.SchedulersProvider
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicBoolean

class ExploreDestinationsViewModel(
        app: Application,
        private val disposables: CompositeDisposable,
        private val schedulersProvider: SchedulersProvider,
        val priceFormatter: PriceFormatter,
        val appConfig: AppConfig,
        private val resizeServlet: ImageResizer) : ObservableViewModel(app) {

    /**
     * The outer list adapter; each successful update replaces its whole item list.
     */
    val adapter: ItemAdapter<ListItem> = ItemAdapter()

    val showCountryDestinationsCommand = SingleLiveEvent<Pair<String, List<ExploreResult>>>()

    val paddingTop = getDimensionPixelSize(R.dimen.explore_horizontal_filters_view_height)

    private val monthDayFormatter = DateTimeFormatter.ofPattern(app.getString(R.string.WEEKDAY_COMMA_MONTH_DAY))

    private val imageWidth = getDimensionPixelSize(R.dimen.explore_list_view_destination_card_width)
    private val imageHeight = getDimensionPixelSize(R.dimen.explore_list_view_search_destination_card_height)

    private var sortedExploreResults = mapOf<String, List<ExploreResult>>()
    /**
     * Starts false, so update does nothing until onFilterChanged has been called at least once.
     */
    private var filtersHaveChanged = false

    fun clearList() {
        adapter.updateItems(emptyList())
        sortedExploreResults = mapOf()
    }

    fun onFilterChanged() {
        filtersHaveChanged = true
    }

    fun update(state: ExploreUIState.Success, airportParams: FlightSearchAirportParams, showCovidInfo: Boolean) {
        // A new state passed without a filter change since the last update is ignored.
        if (!filtersHaveChanged) {
            return
        }
        // Reset before the async work starts, so a second update call made while sorting is still
        // running returns early instead of starting another sort.
        filtersHaveChanged = false
        val disposable = Single.fromSupplier { sortExploreResults(state) }
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ sortedExploreResults ->
                    this.sortedExploreResults = sortedExploreResults
                    // The order is a price disclaimer, then a title and a card row for each
                    // country, then a bottom spacer.
                    val items: MutableList<ListItem> = mutableListOf()
                    items.add(PriceDisclaimerItem())
                    // Iteration follows the price order built by sortExploreResults, because toMap
                    // keeps insertion order.
                    sortedExploreResults.toMap().forEach { cityGroup ->
                        items.add(createTitleViewModel(cityGroup))
                        items.add(DestinationsListViewModel(createCountryDestinationsAdapter(cityGroup, state, airportParams, showCovidInfo)))
                    }
                    items.add(EmptySpaceViewModel(getDimensionPixelSize(R.dimen.gap_xxxx_large)))
                    adapter.updateItems(items)
                }, this::onError)
        // Registered with the shared CompositeDisposable so its owner can cancel a sort still in
        // flight; failures go to onError.
        disposables.add(disposable)
    }

    /**
     * The title shows a plural count of the destinations, and see-all is offered only when the
     * country has more than one destination.
     */
    private fun createTitleViewModel(cityGroup: Map.Entry<String, List<ExploreResult>>): CountryTitleViewModel {
        return CountryTitleViewModel(cityGroup.key,
                getQuantityString(R.plurals.EXPLORE_DESTINATIONS, cityGroup.value.size),
                cityGroup.value.size > 1,
                this::onSeeAllCountryDestinationsClicked
        )
    }

    /**
     * Reads the cache when the click happens, so after clearList the posted list is null.
     */
    private fun onSeeAllCountryDestinationsClicked(country: String?) {
        showCountryDestinationsCommand.postValue(Pair.create(country, sortedExploreResults[country]))
    }

    private fun createCountryDestinationsAdapter(cityGroup: Map.Entry<String, List<ExploreResult>>, state: ExploreUIState.Success, airportParams: FlightSearchAirportParams, showCovidInfo: Boolean): ItemAdapter<ListItem> {
        val adapter = ItemAdapter<ListItem>()
        // Used as a first-item flag inside map: getAndSet returns true only once. For three
        // results the start paddings are gap_base, gap_x_small and gap_x_small.
        val first = AtomicBoolean(true)
        val items = cityGroup.value.map { exploreResult ->
            val goingDates = app.getString(
                    R.string.DATE_RANGE,
                    exploreResult.departDate.format(monthDayFormatter),
                    exploreResult.returnDate.format(monthDayFormatter)
            )

            val price = app.getString(R.string.MM_EXPLORE_PRICE_FORMAT,
                    priceFormatter.formatPriceRounded(exploreResult.flightInfo.price, PreferenceAccess.getCurrencyCode()))

            // A null resize URL is replaced with an empty string when the item is built below.
            val imageUrl = resizeServlet.getImageResizeUrl(exploreResult.city.imageUrl, imageWidth, imageHeight, true)

            ExploreDestinationItemViewModel(
                    getDimensionPixelSize(R.dimen.explore_list_view_destination_card_width),
                    getDimensionPixelSize(R.dimen.gap_x_small),
                    getDimensionPixelSize(if (first.getAndSet(false)) R.dimen.gap_base else R.dimen.gap_x_small),
                    0,
                    imageUrl ?: "",
                    exploreResult.city.name,
                    goingDates,
                    price,
                    getString(R.string.EXPLORE_CABIN_TYPE_ECONOMY),
                    showCovidInfo && exploreResult.restrictionInfo != null,
                    exploreResult.restrictionInfo?.let { RestrictionInfoFormatter.getLabel(it, context) },
                    exploreResult.restrictionInfo?.let { RestrictionInfoFormatter.getColorResId(it) },
                    exploreResult,
                    state.filterState,
                    airportParams)
        }

        adapter.addItems(items.toList())
        // Every row ends with a spacer item after its cards.
        adapter.addItem(EmptySpaceItem())

        return adapter
    }

    // Groups the filtered results by country, replacing a city's entry when a cheaper one is found,
    // then orders each group and the countries by price.
    private fun sortExploreResults(state: ExploreUIState.Success): Map<String, List<ExploreResult>> {
        // Keyed by country name; each list holds at most one result per city name.
        val cityGroups = mutableMapOf<String, MutableList<ExploreResult>>()

        state.results
                .filter { state.filterState.passesFilters(it) }
                .forEach { exploreResult ->
                    val group = cityGroups[exploreResult.country.name]
                    if (group != null) {
                        // Duplicate cities keep the cheaper fare. With Paris at 120 and then Paris
                        // at 90, the 120 entry is dropped. A later Paris at 150, or a tie, is
                        // ignored.
                        val alreadyFoundCity = group.firstOrNull { it.city.name == exploreResult.city.name }
                        if (alreadyFoundCity != null && exploreResult.flightInfo.price < alreadyFoundCity.flightInfo.price) {
                            // A new list is built without the old entry and the cheaper one is
                            // appended at its end; the per-group sort below restores price order.
                            val grouped = group.filter { it.city.name != alreadyFoundCity.city.name }.toMutableList()
                            grouped.add(exploreResult)
                            cityGroups[exploreResult.country.name] = grouped
                        } else if (alreadyFoundCity == null) {
                            group.add(exploreResult)
                        }
                    } else {
                        cityGroups[exploreResult.country.name] = mutableListOf(exploreResult)
                    }

                }

        cityGroups.forEach { (_, exploreResults) ->
            if (exploreResults.size > 1) {
                // Sorts ascending so index 0 is the cheapest result in each group, which
                // PairPriceComparator relies on.
                exploreResults.sortWith(PriceComparator())
            }
        }

        // Countries are ordered by their cheapest result. No group is ever empty, because each one
        // is created with a single element.
        return cityGroups.toList().sortedWith(PairPriceComparator()).toMap()
    }

    /**
     * T is unchecked: compare casts to a Pair whose second value is a list of results and compares
     * the first element's price. It therefore needs lists that are non-empty and already sorted.
     */
    class PairPriceComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as kotlin.Pair<*, List<ExploreResult>>).second[0].flightInfo.price, (o2 as kotlin.Pair<*, List<ExploreResult>>).second[0].flightInfo.price)
        }
    }

    /**
     * Casts each argument to ExploreResult and orders by flight price, lowest first.
     */
    class PriceComparator<T> : Comparator<T> {
        override fun compare(er1: T, er2: T): Int {
            return compareValues((er1 as ExploreResult).flightInfo.price, (er2 as ExploreResult).flightInfo.price)
        }
    }
}
