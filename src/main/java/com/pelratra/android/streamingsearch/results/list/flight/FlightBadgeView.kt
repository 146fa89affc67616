/*
 * Displays a flight result badge whose kind is chosen by a layout attribute. The sort type is read
 * once from the styled attributes at construction. bind then builds a best or cheapest badge for
 * one result and hands it to the inflated badge layout. setBadgeViewModel binds a ready-made badge
 * directly instead.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.streamingsearch.service.flight.SortableFlightResults
import com.pelratra.android.swoodoo.R

class FlightBadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fixed at construction; it decides which badge class bind creates.
     */
    private val badgeType: FlightSortType

    /**
     * Attached to this view as its child, and inflated before the init block runs because
     * initializers run in declaration order.
     */
    private val binding = DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(context),
        R.layout.streamingsearch_result_listitem_flightresult_badge,
        this,
        true
    )

    init {

        // Without an AttributeSet, as when the view is created in code, the type defaults to BEST.
        badgeType = attrs?.let {
            val array = context.theme.obtainStyledAttributes(it, com.pelratra.android.appbase.R.styleable.FlightBadgeView, 0, 0)
            try {
                val sortType = array.getInteger(R.styleable.FlightBadgeView_flightBadgeSortType, 0)
                // Only BEST's id selects BEST, and an unset attribute reads as 0, BEST's id; any
                // other value yields CHEAPEST.
                if (sortType != FlightSortType.BEST.id) FlightSortType.CHEAPEST else FlightSortType.BEST
            } finally {
                // Recycled in finally so the TypedArray is released even if reading fails.
                array.recycle()
            }
        } ?: FlightSortType.BEST
    }

    /**
     * Each call builds a new badge from the search state and result id and replaces the bound
     * variable.
     */
    fun bind(searchState: SortableFlightResults, resultId: String) {
        val badge = if (badgeType == FlightSortType.BEST) BestResultBadge(searchState, resultId) else CheapestResultBadge(searchState, resultId)
        // 101 is the data binding variable id of the badge layout
        binding.setVariable(101, badge)
    }

    fun setBadgeViewModel(viewModel: ResultBadge?) {
        // A null argument leaves the current badge bound rather than clearing it.
        if (viewModel != null) {
            binding.setVariable(101, viewModel)
        }
    }
}
