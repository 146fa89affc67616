package com.android.kayak.arbaggage.views.baggageinfo

import android.content.res.Resources
import com.android.kayak.arbaggage.service.AirlineBaggageLimits
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.arbaggage.BR
import com.pelratra.android.arbaggage.R
import java.text.NumberFormat

/**
 * One airline's carry-on limit: its sides, or the total of the three sides when the airline gives
 * only that.
 */
class BaggageInfoItem(limits: AirlineBaggageLimits, resources: Resources) : ListItem {

    val airlineName: String = limits.airlineName.orEmpty()

    val dimensions: String = limits.dimensions.let { dimensions ->
        val format = NumberFormat.getNumberInstance()
        val width = dimensions?.width
        if (width != null) {
            resources.getString(
                R.string.ARBAGGAGE_INFO_DIMENSIONS,
                format.format(width),
                format.format(dimensions.length ?: 0f),
                format.format(dimensions.height ?: 0f)
            )
        } else {
            resources.getString(R.string.ARBAGGAGE_INFO_TOTAL_SIZE, format.format(dimensions?.totalSize ?: 0f))
        }
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.baggage_info_list_item, BR.model)
}
