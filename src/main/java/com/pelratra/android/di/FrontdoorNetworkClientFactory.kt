/*
 * Gives Koin a FrontDoorClient made with its no-argument constructor, without consulting the scope
 * or the injection parameters.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.network.FrontDoorClient
import org.koin.core.scope.Scope

internal object FrontdoorNetworkClientFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FrontDoorClient> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): FrontDoorClient =
        FrontDoorClient()
}
