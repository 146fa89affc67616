/*
 * Shows a flex-dates savings banner with a calendar icon. Depending on which of two feature flags
 * is on, a tap either opens the price calendar or starts a search built from the banner's share
 * URL. Binding and clicking both check the modal flag first, so it wins when both flags are on.
 * With neither flag on, an IllegalStateException is passed to CrashReporter and nothing else
 * happens. The config and tracker come from Koin injection, and the host is whatever the item
 * view's context can be cast to.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.net.Uri
import android.view.View
import com.pelratra.android.appbase.tracking.ModalTracking
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.dateselector.flights.pricecalendar.host.PriceCalendarHost
import com.pelratra.android.deeplink.FlightSearchRequestBuilder
import com.pelratra.android.streamingsearch.model.flight.SavingsInfo
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FlexDatesBannerViewHolder(itemView: View) : SavingsBannerViewHolder<FlightSavingsBanner>(itemView), KoinComponent {

    private val appConfig: AppConfig by inject()
    private val vestigoTracker: ModalTracking by inject()

    override fun getIconResId(savingsInfoId: SavingsInfo.SavingsType?): Int = R.drawable.ic_calendar

    private fun buildFlightSearchRequest(savingsInfo: SavingsInfo): StreamingFlightSearchRequest {
        // The share URL is parsed as a deep link so the builder can rebuild the search request,
        // whose dates then feed the price calendar search.
        return FlightSearchRequestBuilder(Uri.parse(savingsInfo.shareUrl)).buildRequest()
    }

    override fun onClick(transitioningView: View, banner: FlightSavingsBanner) {
        // This is null when the context cannot be cast to PriceCalendarHost; the ?. calls below
        // then skip the host action, though tracking still fires.
        val priceCalendarHost = ContextUtils.castContextTo(itemView.context, PriceCalendarHost::class.java)

        when {
            appConfig.Feature_Flex_Date_Modal() -> {
                vestigoTracker.trackModalView()
                priceCalendarHost?.showPriceCalendar()
            }
            appConfig.Feature_Flex_Date_CTA() -> {
                val streamingFlightSearchRequest = buildFlightSearchRequest(banner.savingsInfo)
                vestigoTracker.trackCTAApply()
                priceCalendarHost?.kickOffSearchFromPriceCalendar(
                    streamingFlightSearchRequest.departureDate,
                    streamingFlightSearchRequest.returnDate ?: streamingFlightSearchRequest.departureDate,
                    false,
                    transitioningView
                )

            }
            else -> CrashReporter.crashlytics(IllegalStateException("flex date xp treatment tapped without xp assignment"))
        }
    }

    override fun bindTo(banner: FlightSavingsBanner) {
        super.bindTo(banner)
        // This uses the same flag order as onClick, so the show event tracked here belongs to the
        // same treatment as any later click event.
        when {
            appConfig.Feature_Flex_Date_Modal() -> {
                vestigoTracker.trackModalShow()
            }
            appConfig.Feature_Flex_Date_CTA() -> {
                vestigoTracker.trackCTAShow()
            }
            else -> CrashReporter.crashlytics(IllegalStateException("flex date xp treatment displayed without xp assignment"))
        }
    }
}
