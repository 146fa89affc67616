/*
 * Provides VerticalProvider on each request by passing the Koin-resolved AppConfig to
 * FrontDoorModule.getSearchVerticalsProvider.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.VerticalProvider
import org.koin.core.definition.Definition

internal val SearchVerticalsFactory: Definition<VerticalProvider> = {
    FrontDoorModule.getSearchVerticalsProvider(get())
}
