/*
 * Registers NumberOfResultsViewHolder for HotelNumberOfResultsBanner items. It inflates the hotel
 * number-of-results banner layout and builds the holder from the inflated view through the
 * ViewFactory.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.hotels.filters.viewmodel.HotelNumberOfResultsBanner
import com.pelratra.android.swoodoo.R

class NumberOfResultsBannerDelegate : AbstractViewHolderDelegate<HotelNumberOfResultsBanner, NumberOfResultsViewHolder>(R.layout.hotel_search_number_of_results_banner, HotelNumberOfResultsBanner::class.java, ViewFactory { NumberOfResultsViewHolder(it) })
