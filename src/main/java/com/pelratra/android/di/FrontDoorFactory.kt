/*
 * Registers a factory that returns a new, argument-free FrontDoorActionDispatcher for each
 * request.
 */
package com.pelratra.android.di

import com.pelratra.android.frontdoor.FrontDoorActionDispatcher
import org.koin.core.definition.Definition

internal val FrontDoorFactory: Definition<FrontDoorActionDispatcher> = {
    FrontDoorActionDispatcher()
}
