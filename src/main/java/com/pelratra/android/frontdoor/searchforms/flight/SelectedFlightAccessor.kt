/*
 * Implements a mutable property reference bound to a FlightSearchFormViewModel by hand. get and
 * set cast the stored receiver back to the view model and read or write selectedFlight. name,
 * getOwner and getSignature supply the reflection metadata a generated reference would carry.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound, mutable reference to the selected flight of a [FlightSearchFormViewModel]. */
internal class SelectedFlightAccessor(receiver: FlightSearchFormViewModel) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return ((this.receiver as FlightSearchFormViewModel).selectedFlight)
    }

    /**
     * A null value or one of another type fails the cast and throws before the property is
     * written.
     */
    override fun set(`value`: Any?) {
        (this.receiver as FlightSearchFormViewModel).selectedFlight = `value` as FlightSearchLegViewModel
    }

    override val name: String
        get() = "selectedFlight"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(FlightSearchFormViewModel::class.java)

    override fun getSignature(): String =
        "getSelectedFlight()Lcom/pelratra/android/frontdoor/searchforms/flight/FlightSearchParamsViewModel;"
}
