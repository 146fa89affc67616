/*
 * Turns Google Analytics event and screen hits into Vestigo path calls. onGAEvent and
 * onNewScreenEvent turn each incoming event into a raw GA key map with toGAEventData, wrap it in
 * VsEventData and hand it to sendEvent. sendEvent works out a category, a screen name, an action
 * and an optional encoded subpath. When the device is online, it sends them through a cached
 * VestigoService on the IO scheduler and also reports them, as a /vs/ URL, to the vertical search
 * tracker. currentServerDomain and vsService form the service cache that every online send checks
 * and may replace.
 */
package com.pelratra.android.tracking.analytics

import android.annotation.SuppressLint
import android.content.Context
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.VerticalSearchTracker
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.analytics2.CustomDimensionEvent
import com.pelratra.android.tracking.analytics2.GoogleAnalyticsEvent
import com.pelratra.android.tracking.analytics2.ScreenEvent
import com.google.android.gms.analytics.HitBuilders
import java.net.URLEncoder
import java.util.Locale

/**
 * [Tracker] implementation that emits Vestigo tracking calls.
 */
class VestigoTracker(
    applicationContext: Context,
    private val vestigoActionTracker: VerticalSearchTracker,
    private val serversRepository: ServersRepository,
    private val schedulersProvider: SchedulersProvider
) : BaseGaTracker(applicationContext) {

    /**
     * Holds the domain last seen when vsService was created. Each online send compares it with the
     * selected server's domain.
     */
    private var currentServerDomain: String? = null
    private var vsService: VestigoService? = null

    /**
     * Gives "/" plus the UTF-8 URL encoding of subPath, or "" for null, so an absent part adds
     * nothing; e.g. "a b" gives "/a+b".
     */
    private fun encodeSubpathOrBlank(subPath: String?): String =
        subPath?.let { "/" + URLEncoder.encode(it, URL_ENCODING_FORMAT) } ?: ""

    /**
     * Fills the placeholders in order; e.g. ("trips", "events", "home", "tap", "/x") gives
     * "/vs/trips/events/home/tap/x".
     */
    private fun getVSUrl(vertical: String, pageId: String, subPageId: String, category: String, optionalPath: String) =
        "/vs/{vertical}/{pageId}/{subPageId}/{category}{optionalPath}"
            .replace("{vertical}", vertical)
            .replace("{pageId}", pageId)
            .replace("{subPageId}", subPageId)
            .replace("{category}", category)
            .replace("{optionalPath}", optionalPath)

    /**
     * Escapes only slashes, so a value stays a single path segment; e.g. "a/b" becomes "a%2Fb".
     * Other characters are left unchanged.
     */
    private fun makePathParmSafe(param: String) = param.replace("/", "%2F")

    private fun sendEvent(vsEventData: VsEventData) {
        // Events build action, label, value; other types build tripId, value, with no action. Null
        // parts drop out; e.g. an event with action "tap", no label and value "3" gives "/tap/3".
        val optionalPath = (if (vsEventData.type == GATYPE_EVENT) encodeSubpathOrBlank(vsEventData.action) else "") +
                encodeSubpathOrBlank(if (vsEventData.type == GATYPE_EVENT) vsEventData.label else vsEventData.tripId) +
                encodeSubpathOrBlank(vsEventData.value)

        // All events share the category "events"; other types use the page ID taken from &cd2.
        val vsCategory = if (vsEventData.type == GATYPE_EVENT) "events" else vsEventData.pageId

        // onGAEvent never passes a screen name, so GA events always get "unknown" here.
        val screenname = if (vsEventData.screenName != null) makePathParmSafe(vsEventData.screenName) else DEFAULT_PATH_VALUE

        // Screen views get the action "view"; any other type uses its slash-escaped category.
        val action = if (vsEventData.type == GATYPE_SCREEN) {
            "view"
        } else {
            makePathParmSafe(vsEventData.category)
        }

        // When offline, the hit is dropped rather than queued, and vestigoActionTracker is not
        // told either.
        if (NetworkUtils.deviceIsOnline(applicationContext)) {
            val serverDomain = serversRepository.selectedServer.domain
            // A new service is created whenever the selected server's domain differs from the one
            // last seen, including on the first online send.
            if (serverDomain != currentServerDomain) {
                vsService = ServiceFactory.newService(VestigoService::class.java)
                currentServerDomain = serverDomain
            }
            // Fire and forget: success is ignored and errors go to PathDataErrorLogger with the
            // event data. If vsService is null, nothing is sent, but the tracker call below still
            // runs.
            vsService
                ?.sendEvent(vsEventData.vertical, vsCategory, screenname, action, optionalPath)
                ?.subscribeOn(schedulersProvider.io())
                ?.subscribe(RxUtils.RX3_DO_NOTHING, PathDataErrorLogger(vsEventData))

            // getVSUrl receives these values in argument order, so its pageId slot holds the
            // category, subPageId holds the screen name and category holds the action.
            vestigoActionTracker.trackVSEvent(vsEventData.vertical, vsCategory, screenname, getVSUrl(vsEventData.vertical, vsCategory, screenname, action, optionalPath))
        }
    }

    override fun getTrackerId(applicationContext: Context) = applicationContext.getString(R.string.GOOGLE_ANALYTICS_TRACKER)

    /**
     * The map must contain &t, &cd1 and &cd2, or the casts in VsEventData throw before anything is
     * sent.
     */
    override fun onGAEvent(event: GoogleAnalyticsEvent) {
        val bundle = VsEventData(toGAEventData(event))
        sendEvent(bundle)

        CrashReporter.debug(TAG, String.format(Locale.ROOT, "onVSEvent(%s, %s, %s, %s)", bundle.category, bundle.action, bundle.label, bundle.value))
    }

    /**
     * The screen name is set on every tracker before the Vestigo send, and super is not called.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewScreenEvent(event: ScreenEvent) {
        val name = event.screenName

        for (tracker in trackers) {
            tracker.setScreenName(name)
        }

        val gaEventData = toGAEventData(event)
        // Only screen maps that carry a hit type are forwarded, together with the screen name and
        // trip ID; the rest are logged and dropped.
        if (gaEventData[GAKEY_TYPE] != null) {
            sendEvent(VsEventData(gaEventData, name, event.tripId))

            CrashReporter.debug(TAG, String.format(Locale.ROOT, "onVSScreen(%s)", name))
        } else {
            CrashReporter.debug(TAG, "Dropping VS tracking for screen " + name)
        }
    }

    /**
     * Event hits ignore the event and use unknownInfo() for dimensions, while screen hits below
     * use the event's own activity info.
     */
    override fun setCustomEventDimensions(builder: HitBuilders.EventBuilder, event: CustomDimensionEvent) {
        val activityInfo = ScreenEvent.ActivityInfo.unknownInfo()
        attachCustomDimensions(builder, activityInfo)
    }

    override fun setCustomScreenDimensions(builder: HitBuilders.ScreenViewBuilder, event: ScreenEvent) {
        val activityInfo = event.activityInfo
        attachCustomDimensions(builder, activityInfo)
    }

    /**
     * The raw GA event data, as well as plucked out elements and some extra data.
     */
    class VsEventData(
        gaEventData: Map<String, String>,

        /**
         * The screen name of the tracked screen view.
         */
        val screenName: String? = null,

        /**
         * The trip ID of the tracked event or screen view.
         */
        val tripId: String? = null
    ) {

        /**
         * The GA event type.
         */
        val type = gaEventData[GAKEY_TYPE] as String

        /**
         * The GA event category. Will be "unknown" if not present in the tracking event data.
         */
        val category = gaEventData[GAKEY_CATEGORY] ?: DEFAULT_PATH_VALUE

        /**
         * The GA event action. Will be "unknown" if not present (or blank) in the tracking event data.
         */
        val action = gaEventData[GAKEY_ACTION]?.takeIf { it.isNotBlank() } ?: DEFAULT_PATH_VALUE

        /**
         * The GA event label.
         */
        val label = gaEventData[GAKEY_LABEL]

        /**
         * The GA event value.
         */
        val value = gaEventData[GAKEY_VALUE]

        /**
         * The vertical.
         */
        val vertical = gaEventData[GAKEY_VERTICAL] as String

        /**
         * The page ID.
         */
        val pageId = gaEventData[GAKEY_PAGEID] as String

        // Note, it is assumed that GA event data map will always have a &t and &cd1 and &cd2.
    }

    companion object {

        private val TAG = "VSTracker"

        private val URL_ENCODING_FORMAT = "UTF-8"

        /**
         * Keys into the GA hit map: hit type, event category, action, label and value, plus custom
         * dimensions 1 and 2, read as vertical and page ID.
         */
        private val GAKEY_TYPE = "&t"
        private val GAKEY_CATEGORY = "&ec"
        private val GAKEY_ACTION = "&ea"
        private val GAKEY_LABEL = "&el"
        private val GAKEY_VALUE = "&ev"
        private val GAKEY_VERTICAL = "&cd1"
        private val GAKEY_PAGEID = "&cd2"

        private val GATYPE_SCREEN = "screenview"

        private val GATYPE_EVENT = "event"

        /**
         * Fallback segment used for a missing screen name, category or blank action.
         */
        private val DEFAULT_PATH_VALUE = "unknown"
    }
}
