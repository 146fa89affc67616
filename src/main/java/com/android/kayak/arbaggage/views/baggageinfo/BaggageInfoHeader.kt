package com.android.kayak.arbaggage.views.baggageinfo

import androidx.annotation.StringRes
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.arbaggage.BR
import com.pelratra.android.arbaggage.R

/**
 * Heads the airlines that take the bag as carry-on (allowed) or the airlines for which it has to
 * be checked; dimensionsHeaderRes names the unit the sizes below it are in.
 */
class BaggageInfoHeader(val allowed: Boolean, @StringRes val dimensionsHeaderRes: Int) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(
            if (allowed) R.layout.baggage_info_list_header_allowed else R.layout.baggage_info_list_header_not_allowed,
            BR.model
        )
}
