/*
 * Receives Firebase Cloud Messaging messages, filters them by sender, and turns the payload JSON
 * in the data map into a BasePushNotification subclass that is either shown or recorded as
 * restricted. onMessageReceived is the entry point and hands any non-empty data map to
 * processData. processData calls gcmParsePayload, may start an affiliate session update, and then
 * chooses between the authorization tracker and generateNotification. Every exception in that path
 * is caught and reported to CrashReporter, so a bad message never escapes the service. onNewToken
 * separately sends a refreshed token down one of three upload paths, picked by a feature flag and
 * the API level.
 */
package com.pelratra.android.push.gcm

import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.pushauthorization2.PushAuthorizationTracker
import com.pelratra.android.push.PayloadTypeAdapterFactory
import com.pelratra.android.push.RegistrationIntentService
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob
import com.pelratra.android.push.notifications.BasePushNotification
import com.pelratra.android.push.notifications.BulkPayload
import com.pelratra.android.push.notifications.EmailSyncResubPayload
import com.pelratra.android.push.notifications.FlightCheckinPushNotification
import com.pelratra.android.push.notifications.FlightPushNotification
import com.pelratra.android.push.notifications.GcmFlightNotification
import com.pelratra.android.push.notifications.InternalUrlPushNotification
import com.pelratra.android.push.notifications.GcmKayakHotelsChatNotification
import com.pelratra.android.push.notifications.LifehouseSilentPayload
import com.pelratra.android.push.notifications.MobilePushTriggerNotification
import com.pelratra.android.push.notifications.PriceAlertPushNotification
import com.pelratra.android.push.notifications.PromoPayload
import com.pelratra.android.push.notifications.SilentPingNotification
import com.pelratra.android.push.notifications.CreatedTripPayload
import com.pelratra.android.push.notifications.SharedTripPayload
import com.pelratra.android.push.notifications.TripAccessPermissionsNotification
import com.pelratra.android.push.notifications.TripCollaborationNotification
import com.pelratra.android.push.notifications.TripUpdatedPayload
import com.pelratra.android.push.notifications.UpdatedTripPayload
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import org.koin.java.KoinJavaComponent

/**
 * This class is used to listen to push notifications sent from the servers.
 */
class PushListenerService : FirebaseMessagingService() {

    /**
     * Resolved from Koin on first access, which happens only when processData restricts a
     * notification.
     */
    private val pushAuthorizationTracker: PushAuthorizationTracker by lazy {
        KoinJavaComponent.get<PushAuthorizationTracker>(PushAuthorizationTracker::class.java)
    }

    /**
     * Returns the type of [BasePushNotification] from the passed payload string
     *
     * @param extras the gcm push message payload JSON string to convert into an notification object
     * @return a subclass of [BasePushNotification] represented by the passed payload string
     */
    private fun gcmParsePayload(extras: String?): BasePushNotification {
        // A missing payload fails here, and processData catches the IllegalArgumentException and
        // reports it together with the raw data.
        if (extras == null) {
            throw IllegalArgumentException("payload cannot be null")
        }
        val builder = GsonBuilder()
        // Each subclass is paired with a label string, and the factory is installed on the builder
        // so that deserialising as BasePushNotification can produce the registered subclass for
        // that label. A new payload type needs its own registerSubtype line here, or it cannot be
        // parsed.
        val factory = PayloadTypeAdapterFactory.
            of(BasePushNotification::class.java).
            registerSubtype(GcmFlightNotification::class.java, "fn").
            registerSubtype(FlightCheckinPushNotification::class.java, "flight-checkin-24hr").
            registerSubtype(FlightPushNotification::class.java, "mobile_flight_push").
            registerSubtype(InternalUrlPushNotification::class.java, "internal-url").
            registerSubtype(PriceAlertPushNotification::class.java, "farealert").
            registerSubtype(MobilePushTriggerNotification::class.java, "mobile_push_trigger").
            registerSubtype(TripUpdatedPayload::class.java, "tripUpdated").
            registerSubtype(CreatedTripPayload::class.java, "createdTrip").
            registerSubtype(SharedTripPayload::class.java, "sharedTrip").
            registerSubtype(UpdatedTripPayload::class.java, "updatedTrip").
            registerSubtype(SilentPingNotification::class.java, "silentPing").
            registerSubtype(EmailSyncResubPayload::class.java, EmailSyncResubPayload.GCM_TYPE).
            registerSubtype(BulkPayload::class.java, BulkPayload.GCM_TYPE).
            registerSubtype(PromoPayload::class.java, PromoPayload.GCM_TYPE).
            registerSubtype(TripAccessPermissionsNotification::class.java, "accessRequestTrip").
            registerSubtype(TripCollaborationNotification::class.java, "tripCollab").
            registerSubtype(GcmKayakHotelsChatNotification::class.java, GcmKayakHotelsChatNotification.GCM_TYPE).
            registerSubtype(LifehouseSilentPayload::class.java, LifehouseSilentPayload.GCM_TYPE)
        builder.registerTypeAdapterFactory(factory)
        // A new Gson is built for every message, and parse errors propagate to the catch block in
        // processData.
        return builder.create().fromJson(extras, BasePushNotification::class.java)
    }

    /**
     * Process the data bundle and build the appropriate notification
     *
     * @param data the bundle containing the data for the push notification
     */
    private fun processData(data: Map<String, String>) {
        try {
            val payload = data["payload"]
            // When the key is absent, the whole data map is logged as JSON before parsing fails,
            // so the crash report shows what actually arrived.
            if (payload == null) {
                CrashReporter.crashlyticsLogExtra("data", Gson().toJson(data))
            }
            val pushNotification = gcmParsePayload(payload)
            val affiliateCode = pushNotification.affiliate
            // Only a non-null, non-empty affiliate code triggers a session update, and the update
            // runs whether the notification is later shown or restricted.
            if (affiliateCode != null && affiliateCode.isNotEmpty()) {
                updateAffiliate(affiliateCode)
            }
            // checks if:
            // the user hasn't already granted push authorization AND
            // we can request push authorization THEN the individual payload can control if it is blocked
            if (!PreferenceAccess.isPushAuthorizationGranted() && FeaturesManager.get().Feature_Request_Push_Auth() && pushNotification.isPayloadBlockable()) {
                // A restricted notification is not shown at all; the tracker gets its type, or the
                // literal "TYPE NULL" when the payload had none.
                pushAuthorizationTracker.onNotificationRestricted(pushNotification.type ?: "TYPE NULL")
            } else {
                // Reached when authorization is already granted, when the request feature is off,
                // or when the payload is not blockable, which is always the case for
                // LifehouseSilentPayload.
                pushNotification.generateNotification(this)
            }
        } catch (e: Exception) {
            // Parse failures and display failures end up here alike; the bundle text is logged
            // first so that it goes into the same report as the exception.
            CrashReporter.crashlyticsLogExtra("bundle", data.toString())
            CrashReporter.crashlytics(e)
        }
    }

    /**
     * Update the current affiliate we are using to be from the one received by the push notification
     */
    private fun updateAffiliate(affiliateCode: String) {
        // An offline device skips the update entirely, and nothing here retries it later.
        if (NetworkUtils.deviceIsOnline(this)) {
            val schedulersProvider: SchedulersProvider = KoinJavaComponent.get<SchedulersProvider>(SchedulersProvider::class.java)
            val sessionManager: SessionManager = KoinJavaComponent.get<SessionManager>(SessionManager::class.java)
            // The update is fire-and-forget: it is subscribed on the io scheduler, success is
            // ignored and errors go to the logging consumer, so message handling does not wait for
            // it.
            sessionManager.tryUpdateSessionForAffiliateAndPlacement(affiliateCode, "")
                .subscribeOn(schedulersProvider.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions())
        }
    }

    /**
     * Called when message is received.
     *
     * @param message RemoteMessage object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val from = message.from
        val data = message.data

        // A null sender is accepted. A non-null sender must match one of the two sender-id
        // resources, ignoring case, so "ABC" passes against a resource of "abc". Any other sender
        // is dropped silently.
        if (from != null &&
            !from.equals(getString(R.string.GCM_SENDER_ID), ignoreCase = true) &&
            !from.equals(getString(R.string.gcm_defaultSenderId), ignoreCase = true)
        ) {
            return
        }

        // A message with an empty data map is ignored and never reaches parsing.
        if (data.isNotEmpty()) {
            processData(data)
        }
    }

    /**
     * Called when a new token for the default Firebase project is generated.
     *
     * @param token The new token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The background-jobs flag takes precedence; only when it is off does the API level choose
        // between the instance method on API 26 and above and the static helper below that.
        if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
            UpdatePushTokenBackgroundJob.updatePushToken()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                RegistrationIntentService().sendPushToken(this)
            } else {
                RegistrationIntentService.updatePushToken(this)
            }
        }
    }
}
