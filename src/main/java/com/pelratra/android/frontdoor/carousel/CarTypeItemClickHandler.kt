/*
 * Handles one car-type item click by tracking its position and filterKey, then posting the view
 * and a one-element type list to the view model's itemClickEvent.
 */
package com.pelratra.android.frontdoor.carousel

import android.view.View
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.streamingsearch.model.car.CarTypeInfo

internal class CarTypeItemClickHandler(
    private val type: CarClassType,
    private val viewModel: CarTypeCarouselViewModel,
    info: CarTypeInfo
) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        viewModel.tracker.trackByCarTypeClickAction(position, type.filterKey)
        viewModel.itemClickEvent.value = Pair(view, listOf(type))
    }
}
