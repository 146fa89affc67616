/*
 * Groups the front-door Koin definitions into one module and holds helpers that some of those
 * definitions call back into. Each factory builds a new object per injection and resolves
 * constructor arguments by type. ArCoreApkFactory reaches isArCoreApkAvailable, which wraps a
 * polling Observable over ArCore availability. SearchVerticalsFactory reaches
 * getSearchVerticalsProvider. A separate helper builds a Gson converter for CardSection payloads.
 */
package com.pelratra.android.di

import android.app.Application
import android.os.Build
import com.google.ar.core.ArCoreApk
import com.google.gson.GsonBuilder
import com.pelratra.android.BrandTheme.ArBaggageToolState
import com.pelratra.android.common.AppConfig
import com.pelratra.android.features.FeaturesManager
import com.pelratra.android.frontdoor.AppConfigVerticalProvider
import com.pelratra.android.frontdoor.HotelsFirstVerticalProvider
import com.pelratra.android.frontdoor.VerticalProvider
import com.pelratra.android.frontdoor.network.FrontDoorUnitJsonDeserializer
import com.pelratra.android.frontdoor.network.layout.model.CardSection
import com.pelratra.android.frontdoor.usecase.CanShowGlobalNavDrawerUseCase
import com.pelratra.android.frontdoor.usecase.CanShowLoginButtonUseCase
import com.pelratra.android.frontdoor.usecase.CanShowProfilePictureUseCase
import io.reactivex.rxjava3.core.Observable
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object FrontDoorModule {

    /**
     * Pause in milliseconds between successive ArCore availability checks while the result is
     * still transient.
     */
    private const val AR_BAGGAGE_AVAILABILITY_CHECK_DELAY = 200L

    @JvmField
    val frontDoorModule: Module = module {

        factory(definition = FeatureAnnouncementFactory)

        factory(definition = FrontDoorContextFactory)

        factory(definition = FrontDoorConfigFactory)

        factory(definition = FrontDoorBlockFactory)

        factory(definition = FrontDoorStateFactory)

        factory(definition = HotelsComponentFactory)

        factory(definition = FrontDoorCoordinatorFactory)

        factory(definition = FrontDoorFactory)

        factory(definition = ArCoreApkFactory)

        factory(definition = SearchVerticalsFactory)

        factory(definition = ApiServiceFactory)

        factory(definition = SmartyComponentFactory)

        factory { CanShowGlobalNavDrawerUseCase(get()) }

        factory { CanShowLoginButtonUseCase(get(), get()) }

        factory { CanShowProfilePictureUseCase(get(), get(), get()) }
    }

    /**
     * Returns a converter whose Gson routes every CardSection through
     * FrontDoorUnitJsonDeserializer. Each call builds a new Gson instance.
     */
    internal fun buildGsonConverterForFrontDoorUnit(): GsonConverterFactory {
        return GsonConverterFactory.create(
            GsonBuilder()
                .registerTypeAdapter(
                    CardSection::class.java,
                    FrontDoorUnitJsonDeserializer()
                )
                .create()
        )
    }

    /**
     * Returns a cold Observable, so each subscription re-runs checkAvailability. It resubscribes
     * 200 ms after each completion until a non-transient result arrives, then emits that result's
     * isSupported once and completes. Example: checking, checking, supported-installed emits a
     * single true after about 400 ms. Below API 24, or with the feature off, it emits false at
     * once.
     */
    private fun checkArBaggageAvailability(app: Application): Observable<Boolean> {
        return if (Build.VERSION.SDK_INT >= 24 && FeaturesManager.get().Feature_Ar_Baggage_Scanner()) {
            // Poll ArCore until it reports a non-transient availability
            Observable.fromSupplier<ArCoreApk.Availability> {
                ArCoreApk.getInstance().checkAvailability(app.applicationContext)
            }
                .repeatWhen { notifications ->
                    notifications.delay(
                        AR_BAGGAGE_AVAILABILITY_CHECK_DELAY,
                        TimeUnit.MILLISECONDS
                    )
                }
                .takeUntil { availability -> !availability.isTransient }
                .filter { availability -> !availability.isTransient }
                .map { availability -> availability.isSupported }
        } else {
            Observable.just(false)
        }
    }

    /**
     * Chooses the VerticalProvider by comparing two string constants. The else branch wraps the
     * injected AppConfig.
     */
    internal fun getSearchVerticalsProvider(appConfig: AppConfig): VerticalProvider {
        return if ("brand_alpha" == "brand_beta")
            HotelsFirstVerticalProvider()
        else
            AppConfigVerticalProvider(appConfig)
    }

    /**
     * Each call yields a new anonymous ArBaggageToolState whose observable is built once at
     * construction. Polling only starts on subscription.
     */
    internal fun isArCoreApkAvailable(app: Application): ArBaggageToolState {
        return object: ArBaggageToolState {
            override var arBaggageToolAvailabilityObservable: Observable<Boolean> =
                checkArBaggageAvailability(app)
        }
    }
}
