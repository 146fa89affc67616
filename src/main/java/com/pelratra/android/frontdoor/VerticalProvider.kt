/*
 * Contract for picking the front door's starting vertical and for ordering the enabled verticals.
 */
package com.pelratra.android.frontdoor

interface VerticalProvider {
    fun getDefaultVertical(): Vertical

    fun getOrderedEnabledVerticals(): List<Vertical>
}
