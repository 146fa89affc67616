/*
 * Builds a new WelcomeMessageStorage per injection from a single Koin-resolved dependency.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.WelcomeMessageStorage
import org.koin.core.definition.Definition

internal val FrontDoorContextFactory: Definition<WelcomeMessageStorage> = {
    WelcomeMessageStorage(get())
}
