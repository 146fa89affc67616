/*
 * Exposes the bound view model's selectedFlight as a mutable Kotlin property reference. get and
 * set read and write the property through the stored receiver, while name and owner describe it as
 * FlightSearchFormViewModel.selectedFlight.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SelectedFlightPropertyAccessor(viewModel: FlightSearchFormViewModel) : MutablePropertyReference0(viewModel) {
    override fun get(): Any? {
        return (receiver as FlightSearchFormViewModel).selectedFlight
    }

    /**
     * A value that is not a FlightSearchLegViewModel, including null, fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as FlightSearchFormViewModel).selectedFlight = value as FlightSearchLegViewModel
    }

    override val name: String
        get() = "selectedFlight"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(FlightSearchFormViewModel::class.java)
    }

    override fun getSignature(): String {
        return "getSelectedFlight()Lcom/pelratra/android/frontdoor/searchforms/flight/FlightSearchParamsViewModel;"
    }
}
