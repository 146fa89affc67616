/*
 * Value object holding flight leg view models to add, plus clear-parent and scroll-to-bottom
 * flags.
 */
package com.pelratra.android.frontdoor.commands

import com.pelratra.android.frontdoor.searchforms.flight.FlightSearchLegViewModel

data class AddFlightViewsCommand(val flightViewModels: List<FlightSearchLegViewModel>, val clearParent: Boolean, val scrollToBottom: Boolean)
