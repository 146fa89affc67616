/*
 * Declares the Koin singletons for analytics: individual trackers, a session listener bound as
 * CoreService, and two TrackingManager instances. getTrackingManager builds each manager by
 * picking trackers from AppConfig feature flags and wrapping them in a QueuedTrackingManager.
 */
package com.pelratra.android.di

import com.pelratra.android.KAYAK
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.session.CoreService
import com.pelratra.android.session.AppLaunchSessionListener
import com.pelratra.android.tracking.Tracking
import com.pelratra.android.tracking.analytics.LegacyGATracker
import com.pelratra.android.tracking.analytics.MasterGATracker
import com.pelratra.android.tracking.analytics.SessionGATracker
import com.pelratra.android.tracking.analytics.VestigoTracker
import com.pelratra.android.tracking.analytics2.QueuedTrackingManager
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

object TrackingModule {

    @JvmField
    val analyticsModule = module {
        single<TrackingManager> { getTrackingManager(get(), get(), get(), get(), get()) }
        // This manager is bound under the HOTELS_COMBINED name. It is a separate instance, but it
        // shares the same singleton trackers as the default binding.
        single<TrackingManager>(qualifier = named(TrackingManager.ManagerType.HOTELS_COMBINED.name)) { getTrackingManager(get(), get(), get(), get(), get()) }
        single { LegacyGATracker(get()) }
        single { MasterGATracker(get()) }
        single { SessionGATracker(get(), get()) }
        single { VestigoTracker(get(), get(), get(), get()) }
        single<CoreService> { AppLaunchSessionListener(get()) }
    }

    private fun getTrackingManager(
        appConfig: AppConfig,
        legacyGATracker: LegacyGATracker,
        masterGATracker: MasterGATracker,
        sessionGATracker: SessionGATracker,
        vsTracker: VestigoTracker
    ): TrackingManager {
        val trackers = mutableListOf<Tracking>()
        // When isRoboUnitTest is true, no trackers are added, and the manager gets an empty list.
        if (!KAYAK.isRoboUnitTest()) {
            // Exactly one GA path is used: legacy plus master when the flag is on, and only the
            // session tracker when it is off.
            if (appConfig.Feature_GA_Logging()) {
                trackers.add(legacyGATracker)
                trackers.add(masterGATracker)
            } else {
                trackers.add(sessionGATracker)
            }
            // Vestigo does not depend on the GA choice. For example, with both flags on, the list
            // is legacy, master, Vestigo.
            if (appConfig.Feature_VS_Logging()) {
                trackers.add(vsTracker)
            }
        }
        return QueuedTrackingManager(trackers)
    }
}
