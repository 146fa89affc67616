/*
 * Rebuilds the app's launcher shortcuts whenever the feature set or the device locale changes.
 * Construction registers an observer on the features live data, and both listener callbacks lead
 * to updateShortcuts. That method first disables this app's pinned shortcuts and re-enables those
 * whose feature gate passes. It then replaces all dynamic shortcuts with the search shortcut plus
 * whichever account-gated shortcuts apply, capped at the manager's per-activity limit. Each
 * shortcut opens Splash with its own action and an origin extra; when no ShortcutManager is
 * available every update does nothing.
 */
package com.pelratra.android.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import com.pelratra.android.Splash
import com.pelratra.android.account.AccountViewUtils
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.account.FeaturesUpdateLiveData
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R

/**
 * Keeps the app's dynamic and pinned launcher shortcuts in sync with the enabled features.
 */
@RequiresApi(25)
internal class AppShortcuts(
    private val context: Context,
    private val appConfig: AppConfig,
    featuresLiveData: FeaturesUpdateLiveData
) : ShortcutUpdateListener {

    companion object {

        /**
         * Key and value put on every shortcut intent built here to mark the launch origin.
         */
        private const val EXTRA_INTENT_ORIGIN = "intent_origin"
        private const val EXTRA_INTENT_ORIGIN_VALUE = "app_shortcut"
        /**
         * Single category applied to every shortcut built here.
         */
        private const val CATEGORIES = ShortcutInfo.SHORTCUT_CATEGORY_CONVERSATION

        private const val SHORTCUT_ID_FLIGHT_TRACKER = "SHORTCUT_TRACKER"
        private const val SHORTCUT_ID_SEARCH = "SHORTCUT_SEARCH"
        /**
         * No dynamic shortcut is built with this id, but a pinned one is still disabled and
         * re-enabled through SHORTCUTS_IDS and isShortcutEnabled.
         */
        private const val SHORTCUT_ID_WATCHLIST = "SHORTCUT_WATCHLIST"
        private const val SHORTCUT_ID_PRICE_ALERT = "SHORTCUT_PRICE_ALERT"

        private const val SHORTCUT_ID_TRIPS = "SHORTCUT_TRIPS"

        /**
         * Only pinned shortcuts whose id appears here are touched by updatePinnedShortcutsState;
         * any other pinned ids are ignored.
         */
        private val SHORTCUTS_IDS =
            listOf(
                SHORTCUT_ID_SEARCH,
                SHORTCUT_ID_WATCHLIST,
                SHORTCUT_ID_PRICE_ALERT,
                SHORTCUT_ID_FLIGHT_TRACKER,
                SHORTCUT_ID_TRIPS
            )
    }

    /**
     * Null below API 25, which turns updateShortcuts into a no-op.
     */
    private val shortcutManager: ShortcutManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        } else null

    init {
        // observeForever is not tied to a lifecycle; if the live data already holds a value, the
        // observer runs immediately and shortcuts are built during construction.
        featuresLiveData.observeForever {
            onFeaturesChanged()
        }
    }

    /**
     * Labels are resolved with context.getString at build time, so a rebuild is needed to show
     * them in the new locale.
     */
    override fun onDeviceLocaleChanged() {
        updateShortcuts()
    }

    override fun onFeaturesChanged() {
        updateShortcuts()
    }

    /**
     * Returns null when trips are unsupported; listOfNotNull in updateShortcuts then drops it.
     */
    private fun getFlightTrackerShortcut() = if (isTripsSupported()) {
        ShortcutInfo.Builder(context, SHORTCUT_ID_FLIGHT_TRACKER)
            .setIntent(
                Intent(context, Splash::class.java).apply {
                    action = "com.pelratra.android.intent.action.FLIGHT_TRACKER"
                    putExtra(EXTRA_INTENT_ORIGIN, EXTRA_INTENT_ORIGIN_VALUE)
                }
            )
            .setCategories(setOf(CATEGORIES))
            .setLongLabel(context.getString(R.string.APPLICATION_SHORTCUT_TRACKER_LONG_LABEL))
            .setShortLabel(context.getString(R.string.APPLICATION_SHORTCUT_TRACKER_SHORT_LABEL))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_tracker))
            .build()
    } else {
        null
    }

    /**
     * Shared gate for both the flight tracker and the trips shortcut.
     */
    private fun isTripsSupported() = AccountViewUtils.isAccountEnabled() && appConfig.Feature_Trips()

    /**
     * Keeps only user-pinned shortcuts from the given package whose id is one this class manages.
     */
    private fun getPinnedShortcuts(manager: ShortcutManager) =
        manager.pinnedShortcuts
            .filter { shortcut -> shortcut.`package` == "com.pelratra.android.swoodoo" }
            .filter { shortcut -> shortcut.id in SHORTCUTS_IDS }

    /**
     * Gated by the Watchlist flag; when it passes, the price-alert shortcut is the one returned.
     */
    private fun getPriceAlertOrWatchlistShortcut() = if (AccountViewUtils.isAccountEnabled() && appConfig.Feature_Watchlist()) {
        getPriceAlertShortcut()
    } else {
        null
    }

    private fun getPriceAlertShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(context, SHORTCUT_ID_PRICE_ALERT)
            .setIntent(
                Intent(context, Splash::class.java).apply {
                    action = "com.pelratra.android.intent.action.PRICE_ALERT"
                    putExtra(EXTRA_INTENT_ORIGIN, EXTRA_INTENT_ORIGIN_VALUE)
                }
            )
            .setCategories(setOf(CATEGORIES))
            .setLongLabel(context.getString(R.string.MM_APPLICATION_SHORTCUT_PRICE_ALERT_LONG_LABEL))
            .setShortLabel(context.getString(R.string.MM_APPLICATION_SHORTCUT_PRICE_ALERT_SHORT_LABEL))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_watchlist))
            .build()
    }

    private fun getSearchShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(context, SHORTCUT_ID_SEARCH)
            .setIntent(
                Intent(context, Splash::class.java).apply {
                    action = Intent.ACTION_SEARCH
                    putExtra(EXTRA_INTENT_ORIGIN, EXTRA_INTENT_ORIGIN_VALUE)
                }
            )
            .setCategories(setOf(CATEGORIES))
            .setLongLabel(context.getString(R.string.APPLICATION_SHORTCUT_SEARCH_LONG_LABEL))
            .setShortLabel(context.getString(R.string.APPLICATION_SHORTCUT_SEARCH_SHORT_LABEL))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_search))
            .build()
    }

    private fun getTripsShortcut() = if (isTripsSupported()) {
        ShortcutInfo.Builder(context, SHORTCUT_ID_TRIPS)
            .setIntent(
                Intent(context, Splash::class.java).apply {
                    action = "com.pelratra.android.intent.action.TRIPS"
                    putExtra(EXTRA_INTENT_ORIGIN, EXTRA_INTENT_ORIGIN_VALUE)
                }
            )
            .setCategories(setOf(CATEGORIES))
            .setLongLabel(context.getString(R.string.APPLICATION_SHORTCUT_TRIPS_LONG_LABEL))
            .setShortLabel(context.getString(R.string.APPLICATION_SHORTCUT_TRIPS_SHORT_LABEL))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_app_shortcut_trips))
            .build()
    } else {
        null
    }

    /**
     * Mirrors the gates used by the builders so pinned shortcuts match the dynamic set; search is
     * always enabled and unknown ids are treated as disabled.
     */
    private fun isShortcutEnabled(shortcutInfo: ShortcutInfo): Boolean {
        return when (shortcutInfo.id) {
            SHORTCUT_ID_TRIPS          -> isTripsSupported()
            SHORTCUT_ID_WATCHLIST      -> AccountViewUtils.isAccountEnabled() && appConfig.Feature_Watchlist()
            SHORTCUT_ID_SEARCH         -> true
            SHORTCUT_ID_FLIGHT_TRACKER -> isTripsSupported()
            SHORTCUT_ID_PRICE_ALERT    -> AccountViewUtils.isAccountEnabled() && appConfig.Feature_Watchlist()
            else -> false
        }
    }

    /**
     * Apps cannot delete pinned shortcuts, only disable them, so all managed ones are disabled
     * first and then the allowed ones re-enabled. Example: pinned SEARCH and TRIPS with trips off
     * end with SEARCH enabled and TRIPS disabled.
     */
    private fun updatePinnedShortcutsState(manager: ShortcutManager) {
        manager.run {
            val shortcutList = getPinnedShortcuts(this)
            // Disable all pinned shortcuts:
            val disableShortcutIds = shortcutList.map(ShortcutInfo::getId)
            disableShortcuts(disableShortcutIds)

            // Re-enable those whose features are currently enabled:
            val enableShortcutIds = getPinnedShortcuts(this)
                .filter { showcut -> isShortcutEnabled(showcut) }
                .map(ShortcutInfo::getId)
            enableShortcuts(enableShortcutIds)
        }
    }

    private fun updateShortcuts() {
        shortcutManager?.run {
            try {
                updatePinnedShortcutsState(this)
                // Clearing first drops shortcuts whose feature was turned off and replaces ones
                // with stale labels.
                removeAllDynamicShortcuts()
                // List order decides what survives the cap: search first, then price alert, flight
                // tracker, trips.
                val shortcuts = listOfNotNull(
                    getSearchShortcut(),
                    getPriceAlertOrWatchlistShortcut(),
                    getFlightTrackerShortcut(),
                    getTripsShortcut()
                )

                // Stay within the per-activity shortcut limit.
                addDynamicShortcuts(shortcuts.subList(0, minOf(shortcuts.size, maxShortcutCountPerActivity)))
            } catch (e: IllegalStateException) {
                // Any IllegalStateException skips the remaining steps, so pinned states may
                // already be updated while dynamic shortcuts stay cleared.
                CrashReporter.crashlytics(e)
            }
        }
    }
}
