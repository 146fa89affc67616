/*
 * Second concrete savings banner type, so the same SavingsInfo can be told apart by class from
 * FlightSavingsBanner.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.model.flight.SavingsInfo

class FlightSavingsBannerSecondary(savingsInfo: SavingsInfo) : SavingsBanner(savingsInfo)
