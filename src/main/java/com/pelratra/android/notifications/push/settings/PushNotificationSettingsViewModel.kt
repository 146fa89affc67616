/*
 * Backs the push notification settings screen by loading notification items from
 * PushNotificationManager, turning them into list rows and publishing them through itemsLiveData.
 * Each refresh picks the signed-in or signed-out repository call, builds the rows inside the Rx
 * chain on the io scheduler, and delivers results on the main scheduler. A row click first records
 * push authorization when it is missing, then toggles the item through the repository and
 * refreshes the list. Any failure is reported, hides the loading layout and sets a retry action on
 * emptyLayoutSingleLiveEvent.
 */
package com.pelratra.android.notifications.push.settings

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.notifications.push.PushNotificationType
import com.pelratra.android.notifications.push.data.PushNotificationItem
import com.pelratra.android.notifications.push.data.PushNotificationManager
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.pushauthorization2.PushAuthorizationTracker
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class PushNotificationSettingsViewModel(app: Application) : ObservableViewModel(app) {
    /**
     * Resolved once at construction and used only as the title of the authorization row.
     */
    private val pushAuthorizationItemTitle = app.resources.getString(R.string.PUSH_AUTHORIZATION_SCREEN_TITLE)

    /**
     * Koin injection by delegate, so each dependency is resolved on first use.
     */
    private val schedulersProvider: SchedulersProvider by inject()
    private val repository: PushNotificationManager by inject()
    private val loginController: LoginController by inject()
    private val pushAuthorizationTracker: PushAuthorizationTracker by inject()

    /**
     * Replaced with a complete new list after each successful refresh.
     */
    val itemsLiveData = MutableLiveData<List<ListItem>>()
    /**
     * Set true by onViewReady and the retry action, and set false when a refresh succeeds or
     * fails.
     */
    val loadingLayoutSingleLiveEvent = SingleLiveEvent<Boolean>()
    /**
     * A null value hides the empty layout; a lambda carries the retry action that onError sets.
     */
    val emptyLayoutSingleLiveEvent = SingleLiveEvent<() -> Unit>()

    private fun createSubscriptionNotificationItemViewModel(
        subscriptions: List<Subscription>,
    ): List<PushNotificationItemViewModel<Subscription>> {
        // Subscriptions without push support are dropped, so this can yield no rows at all.
        return subscriptions
            .filter { it.pushNotificationsSupported }
            .map { item ->
                createNotificationItemViewModel(item)
            }
    }

    private fun createNotificationItemViewModel(item: Subscription): PushNotificationItemViewModel<Subscription> =
        with(item) {
            // A null displayName or description throws here, and the throw reaches onError through
            // the refresh chain. The row shows as on only if the subscription's push flag and
            // global authorization are both true.
            PushNotificationItemViewModel(
                key = PushNotificationType.SUBSCRIPTIONS,
                label = displayName!!,
                description = description!!,
                status = push && isPushAuthorized(),
                item = this,
                clickAction = { onItemClicked(PushNotificationType.SUBSCRIPTIONS, item, it) },
            )
        }

    private fun createPriceAlertItemViewModel(
        priceAlerts: List<PriceAlert>,
    ): PushNotificationItemViewModel<List<PriceAlert>> {
        // All price alerts share one row, which is on if any alert is unpaused, unexpired and
        // push-enabled. For example, one paused enabled alert plus one active disabled alert gives
        // false.
        val trulyEnabledPriceAlert = priceAlerts.any { !it.isPaused && !it.isExpired && it.isPushNotificationEnabled() }

        return PushNotificationItemViewModel(
            key = PushNotificationType.PRICE_ALERTS,
            label = getString(R.string.PREFERENCES_NOTIFICATIONS_PUSH_PRICE_ALERT_TITLE),
            description = getString(R.string.PREFERENCES_NOTIFICATIONS_PUSH_PRICE_ALERT_DESCRIPTION),
            status = trulyEnabledPriceAlert && isPushAuthorized(),
            item = priceAlerts,
            enabled = priceAlerts.isNotEmpty(),
            clickAction = { onItemClicked(PushNotificationType.PRICE_ALERTS, priceAlerts, it) },
        )
    }

    private fun createTripNotificationItemViewModel(item: PreferencesOverviewResponse): PushNotificationItemViewModel<PreferencesOverviewResponse> {
        // A missing overview counts as trip alerts being disabled.
        val tripAlertsEnabled = item.overview?.isTripStatusAlertsEnabled ?: false

        return PushNotificationItemViewModel(
            key = PushNotificationType.TRIP_NOTIFICATION,
            label = getString(R.string.TRIPS_SETTINGS_TRIP_NOTIFICATIONS),
            description = getString(getTripItemDescription(tripAlertsEnabled)),
            status = tripAlertsEnabled && isPushAuthorized(),
            item = item,
            clickAction = { onItemClicked(PushNotificationType.TRIP_NOTIFICATION, item, it) },
        )
    }

    private fun getListOfItems(list: List<PushNotificationItem<*>>): List<ListItem> {
        val listOfNotificationItems: MutableList<ListItem> = ArrayList()
        // The authorization row goes first only when the grant is absent and the feature flag is
        // on. When the flag is off, no such row appears.
        if (!PreferenceAccess.isPushAuthorizationGranted() && FeaturesManager.get().Feature_Request_Push_Auth()) {
            listOfNotificationItems.add(
                PushAuthorizationItem(pushAuthorizationItemTitle) {
                    onItemClicked(PushNotificationType.PUSH_AUTHORIZATION)
                }
            )
        }

        // Rows follow the repository's order, and subscriptions expand into one row each.
        list.forEach { pushItem ->
            when (pushItem.key) {
                PushNotificationType.TRIP_NOTIFICATION ->
                    listOfNotificationItems.add(
                        createTripNotificationItemViewModel(pushItem.item as PreferencesOverviewResponse)
                    )

                PushNotificationType.SUBSCRIPTIONS ->
                    listOfNotificationItems.addAll(
                        createSubscriptionNotificationItemViewModel(pushItem.item as List<Subscription>)
                    )

                // The generic casts are unchecked. An unknown key throws inside the refresh map,
                // so it surfaces as onError with the retry layout.
                PushNotificationType.PRICE_ALERTS ->
                    listOfNotificationItems.add(
                        createPriceAlertItemViewModel(pushItem.item as List<PriceAlert>)
                    )
                else -> throw IllegalStateException("Received item is not currently supported by the code.\nItem received: ${pushItem.item}")
            }
        }

        return listOfNotificationItems
    }

    private fun getRefreshPushSingle(): Single<List<PushNotificationItem<*>>> {
        // Sign-in state is read again on every refresh.
        return if (isUserSignedIn()) {
            repository.refreshPushNotificationsForSignedInUser()
        } else {
            repository.refreshPushNotificationsForSignedOutUser()
        }
    }

    /**
     * Returns a string resource id chosen by two flags, sign-in state and the enabled state.
     */
    private fun getTripItemDescription(isTripEnabled: Boolean) = if (isUserSignedIn()) {
        if (isTripEnabled) {
            R.string.TRIPS_SETTINGS_NOTIFICATIONS_ARE_ENABLED_EXPLANATION
        } else {
            R.string.TRIPS_SETTINGS_NOTIFICATIONS_ARE_DISABLED_EXPLANATION
        }
    } else {
        if (isTripEnabled) {
            R.string.TRIPS_SETTINGS_NOTIFICATIONS_ARE_ENABLED_EXPLANATION_SIGNED_OUT
        } else {
            R.string.TRIPS_SETTINGS_NOTIFICATIONS_ARE_DISABLED_EXPLANATION_SIGNED_OUT
        }
    }

    /**
     * Requires both the stored grant and the feature flag. With the flag off, every row status is
     * false.
     */
    private fun isPushAuthorized(): Boolean =
        PreferenceAccess.isPushAuthorizationGranted() && FeaturesManager.get().Feature_Request_Push_Auth()

    private fun isUserSignedIn(): Boolean {
        return loginController.isUserSignedIn
    }

    private fun onItemClicked(
        key: PushNotificationType,
        item: Any? = null,
        isEnabled: Boolean = true,
    ) {
        // When the feature flag is off, this branch runs on every click because isPushAuthorized
        // stays false.
        if (!isPushAuthorized()) {
            AppPreferences.getInstance().setPushAuthorizationGranted()

            // Toggling an ordinary item while unauthorized counts as allowing push, so the tracker
            // records it. The authorization row reports through its own handler.
            if (key != PushNotificationType.PUSH_AUTHORIZATION) {
                pushAuthorizationTracker.onAllowPushNotificationWhenTogglingPushItem()
            }
        }
        when (key) {
            PushNotificationType.TRIP_NOTIFICATION -> onTripNotificationClicked(isEnabled)
            PushNotificationType.SUBSCRIPTIONS -> onSubscriptionsNotificationClicked(
                item = item as Subscription,
                isEnabled = isEnabled
            )

            PushNotificationType.PRICE_ALERTS -> onPriceAlertClicked(
                item = item as List<PriceAlert>,
                isEnabled = isEnabled
            )

            PushNotificationType.PUSH_AUTHORIZATION -> onPushAuthorizationClicked()
        }
    }

    private fun onPriceAlertClicked(
        item: List<PriceAlert>,
        isEnabled: Boolean
    ) {
        // On success the whole list is reloaded to show the repository's new state. On failure the
        // retry layout is shown.
        repository.togglePriceAlertsNotification(isEnabled, item)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { refreshPushNotificationList() },
                { onError(it) }
            )
    }

    private fun onPushAuthorizationClicked() {
        // The grant was already stored in onItemClicked, so this refresh recomputes every status
        // and drops the authorization row.
        pushAuthorizationTracker.onAllowButtonPressedInPushAuthorizationScreen()
        refreshPushNotificationList()
    }

    private fun onSubscriptionsNotificationClicked(item: Subscription, isEnabled: Boolean) {
        repository.toggleSubscriptionsNotification(item, isEnabled)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { refreshPushNotificationList() },
                { onError(it) }
            )
    }

    private fun onTripNotificationClicked(isTripEnabled: Boolean) {
        repository.toggleTripPushNotification(isTripEnabled)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { refreshPushNotificationList() },
                { onError(it) }
            )
    }

    private fun refreshPushNotificationList() {
        // Clears any retry layout left by an earlier failure before the new request starts.
        emptyLayoutSingleLiveEvent.value = null
        // Row building runs inside map on the io scheduler, so cast and null-assertion failures
        // arrive at onError on the main thread.
        getRefreshPushSingle()
            .map { list ->
                getListOfItems(list)
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { list ->
                    loadingLayoutSingleLiveEvent.value = false
                    itemsLiveData.value = list
                },
                { onError(it) })
    }

    override fun onError(throwable: Throwable) {
        // Reports the error, hides loading and offers a retry that shows loading again and
        // refreshes.
        CrashReporter.crashlytics(throwable)
        loadingLayoutSingleLiveEvent.value = false
        emptyLayoutSingleLiveEvent.value = {
            loadingLayoutSingleLiveEvent.value = true
            refreshPushNotificationList()
        }
    }

    fun onViewReady() {
        // When offline, only the dialog is shown and nothing is loaded.
        if (deviceIsOffline()) {
            showNoInternetDialogCommand.call()
        } else {
            loadingLayoutSingleLiveEvent.value = true
            refreshPushNotificationList()
        }
    }
}
