package com.pelratra.android.streamingsearch.results.filters.flight.airlines

import android.content.res.Resources
import com.pelratra.android.search.filters.model.CategoryFilter
import com.pelratra.android.search.filters.model.FilterSetting
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.streamingsearch.results.filters.FilterSummary
import com.pelratra.android.swoodoo.R

/**
 * Summary of the airlines filter: the airline options as FilterSummary counts them, plus the
 * "multiple airlines" option, which counts as one more active or enabled choice.
 */
class AirlinesFilterSummary(
    isDataAvailable: Boolean,
    isSinglePicked: Boolean,
    filters: List<OptionFilter>?,
    private val multipleAirlinesFilter: CategoryFilter?
) {

    private val summary = FilterSummary(isDataAvailable, isSinglePicked, filters)

    /**
     * Null filter type means the filter has not arrived yet: not ready for display and not
     * pre-checked.
     */
    constructor(filterType: FilterSetting.SelectionLogic?, filters: List<OptionFilter>?, multipleAirlinesFilter: CategoryFilter?) : this(
        isDataAvailable = filterType != null,
        isSinglePicked = filterType?.isPreChecked == true,
        filters = filters,
        multipleAirlinesFilter = multipleAirlinesFilter
    )

    private val isMultipleAirlinesActive: Boolean
        get() = CategoryFilter.isActive(multipleAirlinesFilter)

    val isActive: Boolean
        get() = summary.isActive || isMultipleAirlinesActive

    val isVisible: Boolean
        get() = summary.isVisible || (multipleAirlinesFilter?.isEnabled == true)

    /**
     * With only the multiple-airlines option changed, the airline count text would be empty, so the
     * custom subtitle is shown instead.
     */
    fun getSelectedCountText(resources: Resources): String? =
        summary.getSelectedCountText(resources)
            ?: if (isMultipleAirlinesActive) resources.getString(R.string.FILTERS_SUBTITLE_CUSTOM) else null
}
