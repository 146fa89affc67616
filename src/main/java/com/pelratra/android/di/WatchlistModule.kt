/*
 * Registers the watchlist and price alert objects with Koin. The read-only price alert job live
 * data and the price update state manager are resolved by casting existing singletons, so writers
 * and readers share one instance. Loaders are built fresh per request, and the list view model
 * takes a VestigoActivityInfo passed at injection time.
 */
package com.pelratra.android.di

import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.pricealerts.MutablePriceAlertJobLiveData
import com.pelratra.android.pricealerts.PriceAlertJobLiveData
import com.pelratra.android.pricealerts.WatchlistPriceUpdateStateManager
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertsViewModel
import com.pelratra.android.pricealerts.newpricealerts.items.PriceAlertListViewModel
import com.pelratra.android.pricealerts.newpricealerts.loader.PriceAlertsLoader
import com.pelratra.android.ads.SavedForLaterService
import com.pelratra.android.trips.network.SaveForLaterRepository
import com.pelratra.android.trips.network.SaveForLaterRepository2
import com.pelratra.android.trips.network.SaveForLaterService
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object WatchlistModule {

    @JvmField
    val watchlistModule = module {

        single<MutablePriceAlertJobLiveData> { MutablePriceAlertJobLiveData() }

        // get() resolves the mutable singleton above, so observers see values posted through it.
        single<PriceAlertJobLiveData> { getWatchlistPriceUpdateLiveData(get()) }


        single<SaveForLaterService> { SaveForLaterRepository( androidContext(), get() ) }

        // Throws ClassCastException on first resolution unless the SaveForLaterService singleton
        // also implements WatchlistPriceUpdateStateManager.
        single<WatchlistPriceUpdateStateManager> { getWatchlistPriceUpdateStateManager( get() ) }


        single<SavedForLaterService> { SaveForLaterRepository2( get() ) }

        factory { PriceAlertsLoader( get(), get(), get() ) }

        // Registered as single, so one instance lives for the whole Koin container rather than one
        // per ViewModelStoreOwner.
        single { PriceAlertsViewModel( get() ) }

        viewModel { (info: VestigoActivityInfo) ->
            PriceAlertListViewModel( androidApplication(), get(), info )
        }

    }

    fun getWatchlistPriceUpdateStateManager( saveForLaterController: SaveForLaterService) =
            saveForLaterController as WatchlistPriceUpdateStateManager


    fun getWatchlistPriceUpdateLiveData( watchlistPriceUpdateMutableLiveData: MutablePriceAlertJobLiveData ) =
            watchlistPriceUpdateMutableLiveData as PriceAlertJobLiveData
}
