/*
 * Reports currency and site picker choices as "currencypicker" and "sitepicker" events. Each event
 * carries the previous and selected value, a hasChanged flag and the country and language of the
 * device's default locale. The currency method takes its vertical, page type, subtype and URI from
 * optional activity info. The site method always uses the preferences vertical and page type
 * "any". Both build a fresh client context with the app domain and stamp the current time before
 * sending.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.CurrencySiteTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.DeviceLocaleTrackingData
import com.pelratra.android.core.vestigo.model.payload.SiteTrackingData
import com.pelratra.android.core.vestigo.model.payload.VestigoCurrencyChangePayload
import com.pelratra.android.core.vestigo.model.payload.VestigoSiteChangePayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime
import java.util.Locale

class PreferencesVestigoTracker(private val tracker: VestigoTracker, private val applicationSettings: ApplicationSettings) :
    CurrencySiteTracker {

    override fun trackCurrencySelection(currencySelected: String?, previousCurrency: String?, vestigoActivityInfo: VestigoActivityInfo?) {
        // The default locale is read on every call, so a change to the device locale shows up in
        // the next event.
        val locale = Locale.getDefault()
        val deviceLocaleTrackingData = DeviceLocaleTrackingData(locale.country, locale.language)

        // hasChanged is true only for a non-null, non-blank selection that differs from the
        // previous value. "EUR" after "USD" gives true, "EUR" after "EUR" gives false, and null or
        // "  " gives false even when the previous value differs.
        val payload = VestigoCurrencyChangePayload(
            preFilled = previousCurrency,
            selected = currencySelected,
            hasChanged = !currencySelected.isNullOrBlank() && currencySelected != previousCurrency,
            deviceLocale = deviceLocaleTrackingData
        )

        // With null activity info the whole reference falls back to the preferences vertical and
        // page type "any", with no subtype or URI.
        val verticalName = vestigoActivityInfo?.verticalName ?: Vertical.PREFERENCES.trackingName
        val reference = VestigoEventReference(
            vertical = verticalName,
            pageType = vestigoActivityInfo?.pageType ?: PAGE_TYPE_ANY,
            subPageType = vestigoActivityInfo?.pageSubtype,
            viewUri = vestigoActivityInfo?.uri
        )

        val context = VestigoEventContext(
            eventReference = reference,
            client = tracker.createContextClient(),
            domain = applicationSettings.domain
        )

        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = EVENT_NAME_CURRENCY_CHANGE,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )
    }

    override fun trackSiteSelection(siteSelected: String?, previousSite: String?) {

        val locale = Locale.getDefault()

        // The previous site is always wrapped, even when null, whereas the selection is wrapped
        // only when present, so a null siteSelected leaves selected null in the payload.
        val previousSiteData = SiteTrackingData(previousSite)
        val currentSiteData = siteSelected?.let {
            SiteTrackingData(siteSelected)
        }
        val deviceLocaleData = DeviceLocaleTrackingData(locale.country, locale.language)

        // hasChanged compares the selection with the site held in previousSiteData and applies the
        // same non-blank rule as the currency event.
        val payload = VestigoSiteChangePayload(
            preFilled = previousSiteData,
            selected = currentSiteData,
            hasChanged = !siteSelected.isNullOrBlank() && siteSelected != previousSiteData.site,
            deviceLocale = deviceLocaleData
        )

        val reference = VestigoEventReference(
            vertical = Vertical.PREFERENCES.trackingName,
            pageType = PAGE_TYPE_ANY
        )

        val context = VestigoEventContext(
            eventReference = reference,
            client = tracker.createContextClient(),
            domain = applicationSettings.domain
        )

        tracker.trackEvent(
            VestigoEvent(
                eventType = VestigoEventType.EVENT,
                eventName = EVENT_NAME_SITE_CHANGE,
                payload = payload,
                context = context,
                timeStamp = ZonedDateTime.now()
            )
        )

    }

    companion object {
        private const val EVENT_NAME_SITE_CHANGE = "sitepicker"
        private const val EVENT_NAME_CURRENCY_CHANGE = "currencypicker"
        private const val PAGE_TYPE_ANY = "any"
    }
}
