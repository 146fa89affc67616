/*
 * Koin module that wires the price alerts feature. One mutable live data instance is registered
 * under both its own type and the read-only PriceAlertsLiveData type, so writers and readers share
 * it. Most bindings are singletons whose constructor arguments are resolved by type. The exception
 * is the PriceAlertsApi binding, whose Gson converter parses PriceAlert through the singleton
 * deserializer.
 */
package com.pelratra.android.di

import com.google.gson.GsonBuilder
import com.pelratra.android.core.net.ServiceFactory as ApiServicesFactory
import com.pelratra.android.pricealerts.MutablePriceAlertsLiveData
import com.pelratra.android.pricealerts.PriceAlertsLiveData
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertDeserializer
import com.pelratra.android.pricealerts.newpricealerts.items.PriceAlertViewModelFactory
import com.pelratra.android.pricealerts.newpricealerts.items.SavedEventMapper
import com.pelratra.android.pricealerts.repo.PriceAlertRepository
import com.pelratra.android.pricealerts.repo.PriceAlertRepositoryImpl
import com.pelratra.android.pricealerts.repo.PriceAlertsApi
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.pricealerts.service.impl.PriceAlertServiceImpl
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

/**
 * DI module for Price Alerts feature.
 */
object PriceAlertsModule {

    /**
     * Registering the deserializer for PriceAlert means every PriceAlert in an API response is
     * parsed by it rather than by Gson's default reflection.
     */
    internal fun getPriceAlertsRetrofitService(priceAlertDeserializer: PriceAlertDeserializer): PriceAlertsApi {
        val gson = GsonBuilder()
                .registerTypeAdapter(PriceAlert::class.java, priceAlertDeserializer)
                .create()

        val converterFactory = GsonConverterFactory.create(gson)

        return ApiServicesFactory.newService(PriceAlertsApi::class.java, converterFactory)
    }

    /**
     * Returns the same object under the narrower type, so anything written through the mutable
     * instance is seen by readers of PriceAlertsLiveData.
     */
    internal fun getPriceAlertsLiveData(mutableLiveData: MutablePriceAlertsLiveData): PriceAlertsLiveData = mutableLiveData

    /** DI module for price alerts. */
    @JvmField
    val priceAlertsModule = module {
        single { MutablePriceAlertsLiveData() }
        // get() here resolves the MutablePriceAlertsLiveData singleton above, not a new instance.
        single<PriceAlertsLiveData> { getPriceAlertsLiveData(get()) }

        single<PriceAlertRepository> {
            // Each get() is resolved by the matching constructor parameter type, so those bindings
            // must exist in a loaded module.
            PriceAlertRepositoryImpl(get(), get(), get())
        }

        single { PriceAlertDeserializer() }

        // Declared as factory, so each injection builds a new Gson and API service, while the
        // deserializer it receives stays a shared singleton.
        factory<PriceAlertsApi> { getPriceAlertsRetrofitService(get()) }

        single<PriceAlertService> {
            PriceAlertServiceImpl(get(), get(), get())
        }

        single { PriceAlertTracker() }

        single { PriceAlertViewModelFactory(get(), get()) }

        single { SavedEventMapper(get(), get()) }
    }
}
