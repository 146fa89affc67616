/*
 * Builds a PackageSearchViewModel for Koin by combining sixteen dependencies resolved from the
 * scope with three values the caller passes as injection parameters. The three parameters sit in
 * the middle of the constructor's argument list, after the LocationProvider and before the
 * PackageVestigoMapper, so the positional order here must match the constructor exactly. The
 * CompositeDisposable also comes from the scope, so the view model gets whatever the graph
 * registers for that type rather than a new one made here.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.tracking.SearchFormTracker
import com.pelratra.android.appbase.tracking.SearchHistoryTracker
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.frontdoor.commands.FrontDoorSearchFormTracker
import com.pelratra.android.frontdoor.searchforms.packages.PackageSearchViewModel
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.popular.PackageSearchHistory
import com.pelratra.android.streamingsearch.model.packages.PackageVestigoMapper
import com.pelratra.android.streamingsearch.params.SearchRequestListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.scope.Scope

/**
 * The caller must pass at least these three values in order; component1 to component3 read
 * positions zero to two and check each against the constructor's parameter type. Resolution fails
 * if there are too few values or a type does not match, and any values after the third are
 * ignored.
 */
internal object PackageSearchFormFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, PackageSearchViewModel> {
    // Injection parameters: search request, a flag and the origin params, in that order.
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): PackageSearchViewModel =
        PackageSearchViewModel(
            scope.get<Application>(),
            scope.get<SchedulersProvider>(),
            scope.get<CompositeDisposable>(),
            scope.get<LoginController>(),
            scope.get<PackageSearchHistory>(),
            scope.get<AppConfig>(),
            scope.get<ApplicationSettings>(),
            scope.get<LocationProvider>(),
            params.component1(),
            params.component2(),
            params.component3(),
            scope.get<PackageVestigoMapper>(),
            scope.get<SearchFormTracker>(),
            scope.get<SearchHistoryTracker>(),
            scope.get<AppBaseDeviceInfo>(),
            scope.get<ServersRepository>(),
            scope.get<NearbyAirportsService>(),
            scope.get<FrontDoorSearchFormTracker>(),
            scope.get<SearchRequestListener>(),
        )
}
