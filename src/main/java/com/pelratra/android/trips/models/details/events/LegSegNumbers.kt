package com.pelratra.android.trips.models.details.events

/**
 * Trip Event's Leg\Segment numbers wrapper model.
 *
 * @property legNum leg index
 * @property segNum segment index
 */
data class LegSegNumbers(val legNum: Int, val segNum: Int) {

    /**
     * The output is labelled LegSegNumbersWrapper, not with the class name.
     */
    override fun toString() = "LegSegNumbersWrapper(legNum=$legNum, segNum=$segNum)"
}
