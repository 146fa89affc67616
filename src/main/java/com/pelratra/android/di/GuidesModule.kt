/*
 * Registers the guides feature with the Koin container, so each constructor gets its dependencies
 * by type when it is resolved. Network APIs and image dimensions are built fresh on each request.
 * The local data source, repository, trackers and event holder are shared app-wide as singletons.
 * Screen view models are created per owner through the viewModel DSL, and the guide-edit one also
 * takes two Boolean flags from the caller.
 */
package com.pelratra.android.di

import android.app.Application
import android.content.Context
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.guides.GuideDiscoveryTracker
import com.pelratra.android.guides.GuideRepository
import com.pelratra.android.guides.GuidesRepository
import com.pelratra.android.guides.database.GuidesLocalDataSource
import com.pelratra.android.guides.database.GuidesRoomDatabase
import com.pelratra.android.guides.discovery.GuideDiscoveryViewModel
import com.pelratra.android.guides.network.GuideBooksApi
import com.pelratra.android.guides.network.GuideTagsApi
import com.pelratra.android.guides.network.PoiApi
import com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel
import com.pelratra.android.guides.tracking.GuidePageTracker
import com.pelratra.android.guides.tracking.VestigoGuidePageTracker
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import com.pelratra.android.guides.ui.details.items.GuideDetailMapViewModel
import com.pelratra.android.guides.ui.details.items.GuideDetailViewModel
import com.pelratra.android.guides.ui.details.items.PoiFilterViewModel
import com.pelratra.android.guides.ui.edit.GuideEditViewModel
import com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel
import com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel
import com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel
import com.pelratra.android.guides.ui.entries.places.edit.GuidePlaceEditViewModel
import com.pelratra.android.guides.ui.frontdoor.FrontDoorViewModel
import com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryViewModel
import com.pelratra.android.guides.ui.reorder.ReorderGuideViewModel
import com.pelratra.android.guides.ui.tags.GuideTagsViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object GuidesModule {

    @JvmField
    val guidesModule = module {

        // factory means each injection gets a new service object instead of a cached one.
        factory { ServiceFactory.newService(GuideBooksApi::class.java) }
        factory { ServiceFactory.newService(PoiApi::class.java) }
        factory { ServiceFactory.newService(GuideTagsApi::class.java) }
        // getDimensionPixelSize converts the resource to whole pixels for the current density,
        // rounding so that a non-zero size is never below one pixel.
        factory(named("GuideImageWidth")) { get<Application>().resources.getDimensionPixelSize(R.dimen.guideImageWidth) }
        factory(named("GuideImageHeight")) { get<Application>().resources.getDimensionPixelSize(R.dimen.guideImageHeight) }

        // Because this is a single, the whole app uses one data source around one DAO from the
        // Room database.
        single { GuidesLocalDataSource(GuidesRoomDatabase.getDatabase(get<Context>()).guidesDao()) }
        // The qualifier strings must match those on the two dimension factories exactly, or
        // resolving the repository fails at runtime. Anything that asks for GuidesRepository
        // receives this GuideRepository.
        single<GuidesRepository> { GuideRepository(get<GuidesLocalDataSource>(), get(), get(named("GuideImageWidth")), get(named("GuideImageHeight"))) }

        viewModel {
            GuidesFullScreenGalleryViewModel(get())
        }

        // region Guide Details
        viewModel { GuideDetailMapViewModel(get(), get(), get(), get()) }
        viewModel { GuideDetailViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // Unlike the view models here, this is one shared instance, so every component that
        // injects it sees the same event holder.
        single { GuideDetailLiveEvents() }
        viewModel { PoiFilterViewModel(get(), get()) }
        // endregion

        // region Front Door
        viewModel { FrontDoorViewModel(get(), get(), get(), get(), get(), get()) }
        // Callers must ask for the GuidePageTracker interface, since this implementation is only
        // registered under that type.
        single<GuidePageTracker> {
            VestigoGuidePageTracker(get(), get())
        }
        viewModel {
            RoadTripsCarouselViewModel(get(), get(), get(), get(), get(), get())
        }

        // endregion

        // region Guide Editing

        viewModel { (isPoi: Boolean, isEdit: Boolean) ->
            GuideEditViewModel(get(), get(), get(), get(), isPoi, isEdit)
        }

        viewModel {
            ReorderGuideViewModel(get(), get(), get())
        }

        viewModel {
            NoteEditViewModel(get(), get(), get())
        }

        viewModel {
            GuidePlaceEditViewModel(get(), get(), get())
        }

        viewModel {
            GuidesNoteViewModel(get(), get(), get())
        }

        viewModel {
            GuidePlaceViewModel(get(), get(), get())
        }
        viewModel {
            // Each of the nine arguments is resolved by parameter type, so a new constructor
            // parameter needs a matching binding in the container.
            GuideDiscoveryViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
        // endregion

        // region Guide Tags
        single {
            // As a single, every injection site shares one tracker instance.
            GuideDiscoveryTracker(get())
        }

        single {
            GuideTagsViewModel(get(), get())
        }
    }
}
