/*
 * Registers a no-argument factory that creates a new CovidTravelGuideOpener each time Koin
 * resolves it.
 */
package com.pelratra.android.di

import com.pelratra.android.featureannouncement.CovidTravelGuideOpener
import org.koin.core.definition.Definition

internal val FeatureAnnouncementFactory: Definition<CovidTravelGuideOpener> = {
    CovidTravelGuideOpener()
}
