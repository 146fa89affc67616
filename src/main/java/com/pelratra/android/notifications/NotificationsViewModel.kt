/*
 * Builds the list of notification-settings rows and reports which row the user tapped. loadContent
 * reads the trip preferences and reduces them to one flag: whether the flight-tracker SMS row
 * should appear. It then publishes the resulting list on items from the main scheduler. The three
 * NotificationItem rows are created once per view model. Each row's click writes its
 * NotificationAction to action, which the fragment consumes. Which rows appear depends on the
 * flavor check, the sign-in state and the trip status alerts preference.
 */
package com.pelratra.android.notifications

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.preferences.PreferenceController
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class NotificationsViewModel(
    app: Application,
    private val tripPreferencesController: PreferenceController,
    private val schedulersProvider: SchedulersProvider,
    private val loginController: LoginController,
    private val buildConfigHelper: FlavorChecker
) : ObservableViewModel(app) {

    val items = SingleLiveEvent<List<ListItem>>()
    val action = SingleLiveEvent<NotificationAction>()

    /**
     * These row instances are reused, so every load republishes the same objects.
     */
    private val pushNotificationViewModel = NotificationItem(
        getString(R.string.PREFERENCES_PUSH_NOTIFICATIONS),
        { onItemClicked(NotificationAction.PUSH_NOTIFICATION) }
    )
    private val emailsViewModel = NotificationItem(
        getString(R.string.PREFERENCES_EMAILS),
        { onItemClicked(NotificationAction.EMAILS) }
    )
    private val flightTrackerViewModel = NotificationItem(
        getString(R.string.PREFERENCES_FLIGHT_TRACKER_SMS),
        { onItemClicked(NotificationAction.FLIGHT_TRACKER_SMS) }
    )

    private fun createContentList(statusAlertsEnabled: Boolean): List<ListItem> {
        // The order of additions sets the display order: push, emails, then SMS.
        val items = arrayListOf<ListItem>()

        // Push notifications are left out when isHotelscombined is true.
        if (!buildConfigHelper.isHotelscombined) {
            items.add(pushNotificationViewModel)
        }

        // Example: a signed-in user with isHotelscombined false and alerts enabled gets three
        // rows. A signed-out user on the same flavor gets only the push row.
        if (loginController.isUserSignedIn) {
            items.add(emailsViewModel)
        }

        // loadContent has already folded the sign-in and flavor checks into this flag.
        if (statusAlertsEnabled) {
            items.add(flightTrackerViewModel)
        }

        return items
    }

    private fun isUserSignedIn(): Boolean {
        return loginController.isUserSignedIn
    }

    private fun onItemClicked(item: NotificationAction) {
        this.action.value = item
    }

    fun loadContent() {
        tripPreferencesController.getUserPreferences(false)
            .map { cacheResult ->
                if (cacheResult.isPresent) {
                    val tripStatusAlertsEnabled = cacheResult.get().overview.isTripStatusAlertsEnabled
                    // All three conditions must hold. A signed-out user is refused here even if
                    // alerts are enabled in preferences.
                    tripStatusAlertsEnabled && isUserSignedIn() && !buildConfigHelper.isHotelscombined
                } else {
                    false
                }
            }
            .onErrorReturn(FalseOnError)
            .map { statusAlertsEnabled -> createContentList(statusAlertsEnabled) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(Consumer { items.setValue(it) }, CrashlyticsErrorLogger)
    }

    /**
     * Receives any error that escapes the chain and sends it to CrashReporter.crashlytics.
     */
    private object CrashlyticsErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            CrashReporter.crashlytics(t)
        }
    }

    /**
     * Turns every error into false, which hides the SMS row.
     */
    private object FalseOnError : Function<Throwable, Boolean> {
        override fun apply(t: Throwable): Boolean = false
    }

    inner class NotificationItem(
        val label: String,
        val clickAction: () -> Unit
    ) : ListItem {
        override fun getBindingGenerator(): ListItem.BindingGenerator {
            // 38 is the data binding variable id for the item layout
            return ListItem.BindingGenerator(R.layout.notifications_list_item, 38)
        }

        /**
         * Runs the clickAction given at construction, which posts this row's NotificationAction to
         * action.
         */
        fun onItemClicked() {
            clickAction()
        }
    }

    /**
     * Each value matches one row here and one branch in the fragment's action observer.
     */
    enum class NotificationAction {
        PUSH_NOTIFICATION, EMAILS, FLIGHT_TRACKER_SMS
    }
}
