/*
 * Builds the model for a results-list card shown when a stays search returns few or no results,
 * turning each active filter in a HotelFilterData snapshot into a removable chip. The constructor
 * computes the chip list first, and the title, subtitle and clear-all visibility are then derived
 * from its size and from the visible result count. Chips sit in a wrapping, centered flexbox with
 * separator decorations. Tapping a chip fetches filter data through the clone callback, resets
 * only the matching filter in that copy, records the reset and passes the copy to the apply
 * callback, while the clear-all button hands off to the clear callback.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelratra.android.appbase.tracking.SearchFilterTracking
import com.pelratra.android.appbase.tracking.SearchFilterTracking.HotelFilter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.hotels.search.controller.StaysFilterLabelGenerator
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.RangeFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsItem
import com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.AdsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.java.KoinJavaComponent

/**
 * A null filterData yields no chips. cloneCurrentFilterDataFunction is called only when a chip is
 * clicked, never during construction, so each removal acts on the filter state at click time.
 * KoinComponent supplies the get used for labelGenerator.
 */
internal class NoOrLowResultsItems(
    visibleResultsCount: Int,
    filterData: HotelFilterData?,
    currencyCode: String,
    isStarsProhibited: Boolean,
    clearFiltersAction: (Context) -> Unit,
    applyFiltersAction: (Context, HotelFilterData) -> Unit,
    cloneCurrentFilterDataFunction: () -> HotelFilterData?,
    context: Context,
) : ListItem,
    NoOrLowResultsModel,
    KoinComponent {

    /**
     * First accessed during construction, because generateFilterItems builds chip labels with it.
     * This declaration must stay above items: property initializers run in declaration order, and
     * the lazy delegate would otherwise still be unset when items is computed. NONE means first
     * access is unsynchronized.
     */
    private val labelGenerator by lazy(LazyThreadSafetyMode.NONE) { get<StaysFilterLabelGenerator>() }

    /**
     * Computed eagerly at construction; the title, subtitle and clear-all visibility below all
     * read it, so it must stay declared above them.
     */
    override val items = generateFilterItems(
        filterData,
        currencyCode,
        isStarsProhibited,
        applyFiltersAction,
        cloneCurrentFilterDataFunction,
        context,
    )

    /**
     * If the separator drawable cannot be loaded the list is empty and chips are drawn without
     * separators; BOTH draws the drawable between flex items on both axes.
     */
    override val recyclerViewItemDecorations = AppCompatResources.getDrawable(context, R.drawable.streamingsearch_results_listitem_no_or_low_filter_separator)
        ?.let { listOf(FlexboxItemDecoration(context).apply {
            setOrientation(FlexboxItemDecoration.BOTH)
            setDrawable(it)
        }) }
        .orEmpty()

    /**
     * Branch order matters: a zero count wins even when there are no chips, so a search with no
     * results and no filters still gets a title. Example: 3 results with 1 chip gives the
     * one-filter plural with quantity 3, 3 results with 4 chips gives the general plural, and 3
     * results with 0 chips gives null. The zero-results string is picked by the AppConfig
     * stay-renaming flag.
     */
    override val explanationTitleText = when {
        visibleResultsCount == 0 -> {
            context.getString(if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) {
                R.string.STAYS_NO_OR_LOW_RESULTS_ZERO
            } else {
                R.string.HOTELS_NO_OR_LOW_RESULTS_ZERO
            })
        }
        items.size == 1 -> {
            context.resources.getQuantityString(R.plurals.HOTELS_NO_OR_LOW_RESULTS_COUNT_ONE_FILTER, visibleResultsCount, visibleResultsCount)
        }
        items.isEmpty() -> null
        else -> {
            context.resources.getQuantityString(R.plurals.HOTELS_NO_OR_LOW_RESULTS_COUNT, visibleResultsCount, visibleResultsCount)
        }
    }

    /**
     * Depends only on the chip count: 2 or more chips give the general advice, exactly 1 gives the
     * one-filter advice, none gives null.
     */
    override val explanationSubtitleText = when {
        items.size > 1 -> {
            context.getString(R.string.HOTELS_NO_OR_LOW_RESULTS_ADVICE)
        }
        items.isNotEmpty() -> {
            context.getString(R.string.HOTELS_NO_OR_LOW_RESULTS_ADVICE_ONE_FILTER_NO_RESULTS)
        }
        else -> {
            null
        }
    }

    /**
     * Both tracking calls run before clearFiltersAction, which receives the clicked view's
     * context.
     */
    override val onClearAllButtonClick = View.OnClickListener {
        AdsTracker.onNoOrLowResultsClearAllFiltersClick()
        KoinJavaComponent.get<SearchFilterTracking>(SearchFilterTracking::class.java).trackNoOrLowResultsStaysClearAll()
        clearFiltersAction(it.context)
    }

    /**
     * Shown only with at least two chips; with a single chip, tapping that chip already removes
     * the only filter.
     */
    override val clearAllButtonVisibility = if (items.size <= 1) View.GONE else View.VISIBLE

    override val momondoIconResId = R.drawable.ic_bed_brand_white

    // 49 is the generated data-binding variable id for this layout's model
    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.streamingsearch_results_listitem_no_or_low_results_area_v2, 49)

    /**
     * Rows that wrap and center their contents let the chips flow onto as many lines as they need;
     * the context passed in here is used, not the constructor's.
     */
    override fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager {
        return FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.CENTER
        }
    }

    /**
     * Chip order is fixed: stars, reviews, price, hotel names, then option lists (amenities,
     * style, neighborhoods, cities, property types, providers), then single category toggles and
     * finally location. Single-filter mappers may return null and are dropped by listOfNotNull,
     * while list-based mappers add zero or more chips each. A null filterData short-circuits to no
     * chips, which leaves the title null unless the result count is zero.
     */
    private fun generateFilterItems(
        filterData: HotelFilterData?,
        currencyCode: String,
        isStarsProhibited: Boolean,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
    ): List<ListItem> {
        filterData ?: return emptyList()

        return listOfNotNull<ListItem>(
            mapRangedStarsFilter(filterData, applyFiltersAction, isStarsProhibited, cloneCurrentFilterDataFunction, context),
            mapRangedReviewsFilter(filterData, applyFiltersAction, cloneCurrentFilterDataFunction, context),
            mapPriceFilter(filterData, applyFiltersAction, currencyCode, cloneCurrentFilterDataFunction, context),
        ).plus(
            mapNamesFilter(filterData, applyFiltersAction, cloneCurrentFilterDataFunction, context),
        ).plus(
            filterData.decomposeOptionFilterList({ amenities }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.AMENITIES),
        ).plus(
            filterData.decomposeOptionFilterList({ ambience }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.STYLE),
        ).plus(
            filterData.decomposeOptionFilterList({ neighborhoods }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.NEIGHBORHOOD),
        ).plus(
            filterData.decomposeOptionFilterList({ cities }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.CITIES),
        ).plus(
            filterData.decomposeOptionFilterList({ propertyTypes }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.PROPERTY_TYPE, R.string.NO_OR_LOW_PROPERTY_TYPE_FILTER_V2),
        ).plus(
            filterData.decomposeOptionFilterList({ sites }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.PROVIDER),
        ).plus(listOfNotNull<ListItem>(
            filterData.mapCategoryFilter({ noPrice }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.OTHER),
            filterData.mapCategoryFilter({ dealsOnly }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.OTHER),
            filterData.mapCategoryFilter({ noPhotos }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.OTHER),
            filterData.mapCategoryFilter({ freeCancel }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.FREEBIES),
            filterData.mapCategoryFilter({ internet }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.FREEBIES),
            filterData.mapCategoryFilter({ breakfast }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.FREEBIES),
            filterData.mapCategoryFilter({ parking }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.FREEBIES),
            filterData.mapCategoryFilter({ shuttle }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.FREEBIES),
            filterData.mapCategoryFilter({ onlyHotelsInCity }, applyFiltersAction, cloneCurrentFilterDataFunction, context, HotelFilter.LOCATION),
            mapLocationFilter(filterData, applyFiltersAction, cloneCurrentFilterDataFunction, context),
        ))
    }

    /**
     * Reads an option list through the lambda, treating an absent list as empty, keeps only
     * options that OptionFilter.isActive accepts, and yields one chip per option. The same lambda
     * is run again at click time on the click-time data, so the chip locates its option there.
     * Only property types pass a label resource, which formats the option label into a longer
     * string.
     */
    private fun HotelFilterData.decomposeOptionFilterList(
        extractionFunction: HotelFilterData.() -> List<OptionFilter>?,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
        filterName: HotelFilter,
        @StringRes labelResId: Int? = null,
    ): List<ListItem> = extractionFunction(this).orEmpty().filter { OptionFilter.isActive(it) }.mapNotNull { filter ->
        mapOptionFilter(filter, extractionFunction, applyFiltersAction, cloneCurrentFilterDataFunction, context, labelResId, filterName)
    }

    /**
     * Produces at most one chip, and only when CategoryFilter.isActive accepts the toggle; a label
     * resource, when given, formats the filter label into it.
     */
    private fun HotelFilterData.mapCategoryFilter(
        extractionFunction: HotelFilterData.() -> CategoryFilter?,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
        filterName: HotelFilter,
        @StringRes labelResId: Int? = null,
    ): ListItem? = extractionFunction(this)?.takeIf { CategoryFilter.isActive(it) }?.let { filter ->
        val labelText = labelResId?.let {
            context.getString(it, filter.label) ?: filter.label
        } ?: filter.label

        NoOrLowResultsItem(
            labelText,
        ) {
            // Works on data fetched at click time rather than the construction snapshot; if that
            // data is null or lacks this category, nothing is reset, tracked or applied.
            cloneCurrentFilterDataFunction()?.let { filterData ->
                extractionFunction(filterData)?.let { categoryFilter ->
                    categoryFilter.reset()
                    trackIndividualFilterReset(filterName)
                    applyFiltersAction(it, filterData)
                }
            }
        }
    }

    /**
     * Location is a range filter, so the chip appears only when RangeFilter.isActive accepts it;
     * the generator builds its label from the current range.
     */
    private fun mapLocationFilter(
        filterData: HotelFilterData,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
    ): ListItem? = filterData.location?.takeIf { RangeFilter.isActive(it) }?.let {
        NoOrLowResultsItem(
            labelGenerator.generateLabelForStaysLocation(context, it),
        ) {
            // Inside the click lambda, it is the Context handed to the chip action, shadowing the
            // location filter bound by the outer let.
            cloneCurrentFilterDataFunction()?.let { data ->
                data.location?.let { locationFilter ->
                    locationFilter.reset()
                    trackIndividualFilterReset(HotelFilter.LOCATION)
                    applyFiltersAction(it, data)
                }
            }
        }
    }

    /**
     * Every name in the names filter becomes a chip, with no activity check, and a null label
     * shows as an empty string. On click the click-time names are searched by label and the first
     * match removed, so two names sharing a label are removed one tap at a time.
     */
    private fun mapNamesFilter(
        filterData: HotelFilterData,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
        @StringRes labelResId: Int? = null,
    ): List<ListItem> = filterData.names.names.map { filter ->
        NoOrLowResultsItem(
            labelResId?.let { context.getString(it, filter.label) ?: filter.label } ?: filter.label.orEmpty(),
        ) {
            cloneCurrentFilterDataFunction()?.let { data ->
                data.names.names.firstOrNull { it.label == filter.label }?.let { nameFilter ->
                    data.names.removeName(nameFilter)
                    trackIndividualFilterReset(HotelFilter.HOTEL_NAME)
                    applyFiltersAction(it, data)
                }
            }
        }
    }

    /**
     * The click handler matches by value, not by object, so the chip finds the corresponding
     * option in whatever list the click-time data holds; an option with no match there leaves the
     * filters untouched.
     */
    private fun mapOptionFilter(
        optionFilter: OptionFilter,
        extractionFunction: HotelFilterData.() -> List<OptionFilter>?,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
        @StringRes labelResId: Int?,
        filterName: HotelFilter,
    ): ListItem = NoOrLowResultsItem(
        labelResId?.let {
            context.getString(it, optionFilter.label) ?: optionFilter.label
        } ?: optionFilter.label,
    ) {
        cloneCurrentFilterDataFunction()?.let { data ->
            extractionFunction(data)?.firstOrNull { it.value == optionFilter.value }?.let { filter ->
                filter.reset()
                trackIndividualFilterReset(filterName)
                applyFiltersAction(it, data)
            }
        }
    }

    /**
     * The currency code is used only for the label; a click resets the whole price range in the
     * click-time data.
     */
    private fun mapPriceFilter(
        filterData: HotelFilterData,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        currencyCode: String,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
    ): ListItem? = filterData.prices?.takeIf { RangeFilter.isActive(it) }?.let {
        NoOrLowResultsItem(
            labelGenerator.generateLabelForPrice(context, it, currencyCode),
        ) {
            cloneCurrentFilterDataFunction()?.let { data ->
                data.prices?.let { priceFilter ->
                    priceFilter.reset()
                    trackIndividualFilterReset(HotelFilter.PRICE)
                    applyFiltersAction(it, data)
                }
            }
        }
    }

    /**
     * The whole review list maps to one chip, shown only when some option is active and some
     * option is selected; these are two separate checks and may be met by different options. A
     * click resets every review option together.
     */
    private fun mapRangedReviewsFilter(
        filterData: HotelFilterData,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
    ): ListItem? = filterData.rangedReviews?.takeIf { filters -> filters.any { OptionFilter.isActive(it) } }?.takeIf { filters -> filters.any { it.isSelected } }?.let {
        NoOrLowResultsItem(
            labelGenerator.generateLabelForStaysReviews(context, it),
        ) {
            cloneCurrentFilterDataFunction()?.let { data ->
                data.rangedReviews?.let { reviews ->
                    OptionFilter.resetAll(reviews)
                    trackIndividualFilterReset(HotelFilter.REVIEWS)
                    applyFiltersAction(it, data)
                }
            }
        }
    }

    /**
     * Same shape as the reviews chip: one chip for the whole star list, cleared entirely on click,
     * with isStarsProhibited affecting only the label text.
     */
    private fun mapRangedStarsFilter(
        filterData: HotelFilterData,
        applyFiltersAction: (Context, HotelFilterData) -> Unit,
        isStarsProhibited: Boolean,
        cloneCurrentFilterDataFunction: () -> HotelFilterData?,
        context: Context,
    ): ListItem? = filterData.rangedStars?.takeIf { filters -> filters.any { OptionFilter.isActive(it) } }?.takeIf { filters -> filters.any { it.isSelected } }?.let {
        NoOrLowResultsItem(
            labelGenerator.generateLabelForStaysStars(context, isStarsProhibited, it),
        ) {
            cloneCurrentFilterDataFunction()?.let { data ->
                data.rangedStars?.let { stars ->
                    OptionFilter.resetAll(stars)
                    trackIndividualFilterReset(HotelFilter.STARS)
                    applyFiltersAction(it, data)
                }
            }
        }
    }

    companion object {
        /**
         * Looks up SearchFilterTracking from Koin on each call; every chip handler calls it only
         * after finding and resetting a filter, and before invoking the apply callback.
         */
        private fun trackIndividualFilterReset(filter: HotelFilter) {
            KoinJavaComponent.get<SearchFilterTracking>(SearchFilterTracking::class.java).trackNoOrLowResultsIndividualStaysFilterReset(filter)
        }
    }
}
