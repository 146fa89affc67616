/*
 * Provides a second hand-written reference to selectedFlight with the same behaviour as
 * SelectedFlightAccessor. Each call to get or set goes through the receiver captured at
 * construction, while the remaining overrides describe the property for reflection.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/** Bound, mutable reference to the selected flight of a [FlightSearchFormViewModel]. */
internal class SelectedFlightProperty(receiver: FlightSearchFormViewModel) : MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return ((this.receiver as FlightSearchFormViewModel).selectedFlight)
    }

    /**
     * The cast to FlightSearchLegViewModel throws on null or on any other type, leaving
     * selectedFlight unchanged.
     */
    override fun set(value: Any?) {
        (this.receiver as FlightSearchFormViewModel).selectedFlight = value as FlightSearchLegViewModel
    }

    override val name: String
        get() = "selectedFlight"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(FlightSearchFormViewModel::class.java)
    }

    override fun getSignature(): String =
        "getSelectedFlight()Lcom/pelratra/android/frontdoor/searchforms/flight/FlightSearchParamsViewModel;"
}
