/*
 * Concrete savings banner type; the flex dates factory matches list items by this class.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.streamingsearch.model.flight.SavingsInfo

class FlightSavingsBanner(savingsInfo: SavingsInfo) : SavingsBanner(savingsInfo)
