/*
 * Registers ad-related singletons in a Koin module: three price class describers, an ad collator
 * and an attribution tracker. Each single is built once, on first request, with its get() calls
 * resolved from the loaded modules.
 */
package com.pelratra.android.di

import android.app.Application
import com.pelratra.android.AdjustAttributionTracker
import com.pelratra.android.AttributionTracker
import com.pelratra.android.ads.inlineads.placement.AdCollator
import com.pelratra.android.ads.inlineads.placement.DefaultAdCollator
import com.pelratra.android.q1.priceclass.IdentityPriceClassDescriber
import com.pelratra.android.q1.priceclass.StarRatingPriceClassDescriber
import com.pelratra.android.q1.priceclass.StopsPriceClassDescriber
import com.pelratra.android.core.session.SessionManager
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.tracking.analytics2.TrackingManager
import app.rx.SchedulersProvider
import org.koin.dsl.module

object AdsModule {

    @JvmField
    internal val adsModule = module {
        // With no type argument, each describer is registered under its concrete class.
        single {
            StarRatingPriceClassDescriber(get())
        }
        single {
            StopsPriceClassDescriber(get())
        }
        single {
            IdentityPriceClassDescriber()
        }
        // Bound to the AdCollator interface, so consumers must request AdCollator.
        single<AdCollator> { DefaultAdCollator() }

        // The five get() calls are resolved by the helper's parameter types, in order.
        single<AttributionTracker> { getAttributionManager(get(), get(), get(), get(), get()) }
    }

    private fun getAttributionManager(
        application: Application,
        applicationSettings: ApplicationSettings,
        sessionManager: SessionManager,
        trackingManager: TrackingManager,
        schedulersProvider: SchedulersProvider
    ): AttributionTracker {
        return AdjustAttributionTracker(application, applicationSettings, sessionManager, trackingManager, schedulersProvider)
    }
}
