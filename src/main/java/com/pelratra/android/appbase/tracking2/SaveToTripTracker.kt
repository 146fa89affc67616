/*
 * Records save-to-trip interactions with the trip drawer, the trip list and the snackbar, all as
 * ACTION events named "savetotrip". Each public method builds a SaveToTripsPayload, setting only
 * the fields that event needs, and builds a VestigoActivityInfo from the caller's vertical and
 * pageType. Both go through createEvent, and the result is handed to vestigoTracker.trackEvent.
 * Fields left unset stay null, and toJson leaves them out, so each event carries only the keys its
 * method sets. The class keeps no state, so calls can come in any order.
 */
package com.pelratra.android.appbase.tracking2

import com.pelratra.android.appbase.tracking.AvailabilityStatus
import com.pelratra.android.appbase.tracking.TripDrawerState
import com.pelratra.android.appbase.tracking.TripDrawerTracker
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.tracking.VestigoTracker
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContext
import com.pelratra.android.core.vestigo.model.VestigoEventReference
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.model.payload.VestigoPayload
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import java.time.ZonedDateTime
import org.json.JSONObject

/**
 * The vertical and page type come from each caller rather than being fixed, so the same drawer
 * event can be reported from different screens.
 */
class SaveToTripTracker(
    private val applicationSettings: ApplicationSettings,
    private val vestigoTracker: VestigoTracker
) : TripDrawerTracker {

    /**
     * The card state is always EXPIRED here, whatever the caller's context. A null tripId is left
     * out of the JSON rather than written as null.
     */
    override fun trackTriggerSearchFromDrawer(vertical: String, pageType: String, tripId: String?) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_SEARCH,
                    tripId = tripId,
                    cardState = AvailabilityStatus.EXPIRED
                )
            )
        )
    }

    /**
     * Only the drawer state is sent with learn-more; no tripId is included.
     */
    override fun trackLearnMoreClicked(vertical: String, pageType: String, drawerState: TripDrawerState) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_LEARN_MORE,
                    drawerState = drawerState
                )
            )
        )
    }

    /**
     * Drawer shown sends "view" with the caller's drawer state and an optional tripId.
     */
    override fun trackTripDrawerShown(vertical: String, pageType: String, drawerState: TripDrawerState, tripId: String?) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_VIEW,
                    tripId = tripId,
                    drawerState = drawerState
                )
            )
        )
    }

    /**
     * Only eventObject and eventValue are set, so the JSON is
     * {"eventObject":"tripdrawer","eventValue":"cancel"}. trackSelectTripDrawerClosedByUser sends
     * the same value with object "triplist".
     */
    override fun trackTripDrawerClosedByUser(vertical: String, pageType: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_CANCEL
                )
            )
        )
    }

    /**
     * Unsaving from the drawer always reports drawer state ACTIVE_TRIP and no card state. The
     * remove-unavailable and remove-expired events instead send "removeresult" with a card state.
     */
    override fun trackRemoveItemFromDrawer(vertical: String, pageType: String, tripId: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_UNSAVE_RESULT,
                    tripId = tripId,
                    drawerState = TripDrawerState.ACTIVE_TRIP
                )
            )
        )
    }

    /**
     * Uses the same object and value as trackRemoveExpiredItemFromDrawer. The two differ only in
     * cardState: UNAVAILABLE here, EXPIRED there.
     */
    override fun trackRemoveUnavailableItemFromDrawer(vertical: String, pageType: String, tripId: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_REMOVE_RESULT,
                    tripId = tripId,
                    cardState = AvailabilityStatus.UNAVAILABLE
                )
            )
        )
    }

    /**
     * Add-to-trip belongs to the trip list, not the drawer; tripId may be null and is then
     * omitted.
     */
    override fun trackAddToTripClicked(vertical: String, pageType: String, tripId: String?) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_LIST,
                    eventValue = EVENT_VALUE_ADD_TO_TRIP,
                    tripId = tripId
                )
            )
        )
    }

    override fun trackSaveItemCardClicked() {
    }

    override fun trackRemoveItemCardClicked() {
    }

    /**
     * Create-trip carries no trip id or counts, only the triplist object and the "createtrip"
     * value.
     */
    override fun trackCreateNewTripClicked(vertical: String, pageType: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_LIST,
                    eventValue = EVENT_VALUE_CREATE_TRIP
                )
            )
        )
    }

    override fun trackSelectTripDrawerClosedByUser(vertical: String, pageType: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_LIST,
                    eventValue = EVENT_VALUE_CANCEL
                )
            )
        )
    }

    /**
     * count goes to numSaved. For count 3 the JSON is
     * {"eventObject":"tripdrawer","eventValue":"open","numSaved":3}. A count of 0 is still
     * written, because only null is skipped.
     */
    override fun trackSavedButtonClicked(vertical: String, pageType: String, count: Int) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_OPEN,
                    numSaved = count
                )
            )
        )
    }

    /**
     * Same event as trackRemoveUnavailableItemFromDrawer, except the card state is EXPIRED.
     */
    override fun trackRemoveExpiredItemFromDrawer(vertical: String, pageType: String, tripId: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_REMOVE_RESULT,
                    tripId = tripId,
                    cardState = AvailabilityStatus.EXPIRED
                )
            )
        )
    }

    /**
     * Snackbar events use the object value "toaster"; the trip-name tap reuses the value "view".
     */
    override fun trackTripNameInSnackbarClicked(vertical: String, pageType: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_SNACKBAR,
                    eventValue = EVENT_VALUE_VIEW
                )
            )
        )
    }

    /**
     * Manage-trip, collapse and expand all fix the drawer state to ACTIVE_TRIP, whatever the
     * drawer currently shows.
     */
    override fun trackManageTripClicked(vertical: String, pageType: String, tripId: String?) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_MANAGE_TRIP,
                    tripId = tripId,
                    drawerState = TripDrawerState.ACTIVE_TRIP
                )
            )
        )
    }

    /**
     * Collapse and expand differ only in eventValue; both need a non-null tripId.
     */
    override fun trackOtherSearchSectionCollapsed(vertical: String, pageType: String, tripId: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_COLLAPSE,
                    tripId = tripId,
                    drawerState = TripDrawerState.ACTIVE_TRIP
                )
            )
        )
    }

    override fun trackOtherSearchSectionExpanded(vertical: String, pageType: String, tripId: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_DRAWER,
                    eventValue = EVENT_VALUE_EXPAND,
                    tripId = tripId,
                    drawerState = TripDrawerState.ACTIVE_TRIP
                )
            )
        )
    }

    override fun trackChangeTripInSnackbarClicked(vertical: String, pageType: String) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_SNACKBAR,
                    eventValue = EVENT_VALUE_CHANGE_TRIP
                )
            )
        )
    }

    /**
     * Uses "open" like trackSavedButtonClicked, but on the triplist object and with numTrips
     * instead of numSaved.
     */
    override fun trackSelectTripDrawerShown(vertical: String, pageType: String, numTrips: Int) {
        vestigoTracker.trackEvent(
            createEvent(
                getActivityInfo(vertical, pageType),
                SaveToTripsPayload(
                    eventObject = EVENT_OBJECT_TRIP_LIST,
                    eventValue = EVENT_VALUE_OPEN,
                    numTrips = numTrips
                )
            )
        )
    }

    /**
     * Builds every event in this class, so all of them get name "savetotrip" and type ACTION. A
     * null verticalName or pageType in activityInfo is replaced with
     * VestigoEventReference.TYPE_UNKNOWN, while pageSubtype and uri pass through unchanged. The
     * client context and timestamp are created on each call.
     */
    private fun createEvent(activityInfo: VestigoActivityInfo, payload: VestigoPayload): VestigoEvent {
        return VestigoEvent(
            eventName = EVENT_NAME,
            context = VestigoEventContext(
                eventReference = VestigoEventReference(
                    activityInfo.verticalName ?: VestigoEventReference.TYPE_UNKNOWN,
                    activityInfo.pageType ?: VestigoEventReference.TYPE_UNKNOWN,
                    activityInfo.pageSubtype,
                    activityInfo.uri
                ),
                domain = applicationSettings.domain,
                client = vestigoTracker.createContextClient()
            ),
            eventType = VestigoEventType.ACTION,
            payload = payload,
            timeStamp = ZonedDateTime.now()
        )
    }

    /**
     * The arguments are positional; every event gets the caller's vertical and pageType followed
     * by the fixed values null, null and true.
     */
    private fun getActivityInfo(vertical: String, pageType: String) = VestigoActivityInfo(
        vertical,
        pageType,
        null,
        null,
        true
    )

    /**
     * All fields default to null, so each tracking method sets only what its event needs. Drawer
     * and card states are sent through their value property rather than the enum name.
     */
    internal data class SaveToTripsPayload(
        val eventObject: String? = null,
        val eventValue: String? = null,
        val numSaved: Int? = null,
        val numTrips: Int? = null,
        val tripId: String? = null,
        val drawerState: TripDrawerState? = null,
        val cardState: AvailabilityStatus? = null
    ) : VestigoPayload {

        // JSONObject.putOpt adds a key only when the value is non-null, so unset fields are absent
        // rather than null. For example, the snackbar change-trip event yields just
        // {"eventObject":"toaster","eventValue":"changetrip"}.
        override fun toJson(): JSONObject = JSONObject().apply {
            putOpt(EVENT_OBJECT, eventObject)
            putOpt(EVENT_VALUE, eventValue)
            putOpt(NUM_SAVED, numSaved)
            putOpt(NUM_TRIPS, numTrips)
            putOpt(TRIP_ID, tripId)
            putOpt(DRAWER_STATE, drawerState?.value)
            putOpt(CARD_STATE, cardState?.value)
        }
    }

    companion object {
        private const val EVENT_NAME = "savetotrip"

        /**
         * JSON keys read by toJson; renaming one changes the key in every payload.
         */
        private const val NUM_SAVED = "numSaved"
        private const val NUM_TRIPS = "numTrips"
        private const val TRIP_ID = "tripId"
        private const val EVENT_OBJECT = "eventObject"
        private const val EVENT_VALUE = "eventValue"
        private const val DRAWER_STATE = "drawerState"
        private const val CARD_STATE = "cardState"

        /**
         * Event values sent in the eventValue key. Some are shared by several events, such as
         * "open", "cancel", "view" and "removeresult", and are told apart by eventObject and the
         * other fields.
         */
        private const val EVENT_VALUE_OPEN = "open"
        private const val EVENT_VALUE_CANCEL = "cancel"
        private const val EVENT_VALUE_VIEW = "view"
        private const val EVENT_VALUE_CREATE_TRIP = "createtrip"
        private const val EVENT_VALUE_ADD_TO_TRIP = "addtotrip"
        private const val EVENT_VALUE_REMOVE_RESULT = "removeresult"
        private const val EVENT_VALUE_UNSAVE_RESULT = "unsaveresult"
        private const val EVENT_VALUE_SEARCH = "search"
        private const val EVENT_VALUE_LEARN_MORE = "learnmore"
        private const val EVENT_VALUE_MANAGE_TRIP = "managetrip"
        private const val EVENT_VALUE_CHANGE_TRIP = "changetrip"
        private const val EVENT_VALUE_EXPAND = "expand"
        private const val EVENT_VALUE_COLLAPSE = "collapse"
        private const val EVENT_VALUE_ADD = "add"
        private const val EVENT_VALUE_REMOVE = "remove"

        /**
         * The three event objects a payload can name; the snackbar is sent as "toaster".
         */
        private const val EVENT_OBJECT_TRIP_LIST = "triplist"
        private const val EVENT_OBJECT_TRIP_DRAWER = "tripdrawer"
        private const val EVENT_OBJECT_SNACKBAR = "toaster"
    }

}
