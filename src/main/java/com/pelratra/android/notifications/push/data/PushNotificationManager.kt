/*
 * Gathers push notification settings from three sources (trip preferences, subscriptions and price
 * alerts) and writes changes back to them. The refresh methods combine the source requests with
 * Single.zip and tag each result with its PushNotificationType. Callers therefore receive a
 * fixed-order list of PushNotificationItem values whose payloads have different types. Each toggle
 * method turns one on/off status into an update for a single source. It returns a Completable, or
 * whatever the price alert repository's bulk edit returns.
 */
package com.pelratra.android.notifications.push.data

import com.pelratra.android.notifications.push.PushNotificationType
import com.pelratra.android.pricealerts.model.AlertDeliveryType
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertBulkEditItem
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.subscriptions.api.SubscriptionRepository
import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.subscriptions.model.SubscriptionServerState
import com.pelratra.android.trips.preferences.PreferenceController
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

/**
 * [PushNotificationManager] is responsible for arranging the push notification preferences data.
 */
class PushNotificationManager(
        private val tripPreferencesController: PreferenceController,
        private val subscriptionRepository: SubscriptionRepository,
        private val priceAlertsRepository: PriceAlertRepository
) {

    /**
     * Provides all possible push notification preferences for a signed in user.
     */
    fun refreshPushNotificationsForSignedInUser(): Single<List<PushNotificationItem<*>>> {
        // Emits only after all three requests succeed, and an error from any one fails the whole
        // Single. The list order is always trips, subscriptions, then price alerts.
        return Single.zip(
                tripPreferencesController.refreshPreferences()
                        .map { PushNotificationItem(PushNotificationType.TRIP_NOTIFICATION, it) },
                subscriptionRepository.getSubscriptions()
                        .map { PushNotificationItem(PushNotificationType.SUBSCRIPTIONS, it) },
                priceAlertsRepository.fetchPriceAlertsSingle()
                        .map { PushNotificationItem(PushNotificationType.PRICE_ALERTS, it) },
                Function3 { trips, subscriptions, priceAlerts -> listOf(trips, subscriptions, priceAlerts) })
    }

    /**
     * Provides all possible push notification preferences for a not signed in user.
     */
    fun refreshPushNotificationsForSignedOutUser(): Single<List<PushNotificationItem<*>>> {
        // Works like the signed-in case but without subscriptions, giving a two-item list: trips
        // first, then price alerts.
        return Single.zip(
                tripPreferencesController.refreshPreferences()
                        .map { PushNotificationItem(PushNotificationType.TRIP_NOTIFICATION, it) },
                priceAlertsRepository.fetchPriceAlertsSingle()
                        .map { PushNotificationItem(PushNotificationType.PRICE_ALERTS, it) },
                BiFunction { trips, priceAlerts -> listOf(trips, priceAlerts) })
    }

    fun togglePriceAlertsNotification(status: Boolean, priceAlerts: List<PriceAlert>) =
        priceAlerts.map {
            // Each request carries the alert's id and whether its delivery types include email.
            val isEmail = it.deliveryType.contains(AlertDeliveryType.EMAIL)
            // True unpauses every given alert and false pauses it. An empty list still passes an
            // empty request list to bulkEditPriceAlerts.
            if (status) PriceAlertBulkEditItem.createUnpauseAlertRequest(it.id, isEmail)
            else PriceAlertBulkEditItem.createPauseAlertRequest(it.id, isEmail)
        }.let(priceAlertsRepository::bulkEditPriceAlerts)

    fun toggleSubscriptionsNotification(subscriptionItem: Subscription, status: Boolean): Completable {
        // Only push is changed here, and just this one subscription is sent.
        val subscription = subscriptionItem.update(push = status)
        // Sends false as the first SubscriptionServerState argument. The emitted value is dropped,
        // so only completion or error reaches the caller.
        return subscriptionRepository
                .updateSubscriptions(SubscriptionServerState(false, mutableListOf(subscription)))
                .ignoreElement()
    }

    /**
     * The emitted value is discarded, so callers see only success or failure.
     */
    fun toggleTripPushNotification(status: Boolean): Completable =
        tripPreferencesController.updateTripsNotificationsSetting(status).ignoreElement()
}
