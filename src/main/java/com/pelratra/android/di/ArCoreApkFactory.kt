/*
 * Supplies a fresh ArBaggageToolState per injection by handing the Koin-resolved Application to
 * FrontDoorModule.isArCoreApkAvailable.
 */
package com.pelratra.android.di

import com.pelratra.android.BrandTheme.ArBaggageToolState
import org.koin.core.definition.Definition

internal val ArCoreApkFactory: Definition<ArBaggageToolState> = {
    FrontDoorModule.isArCoreApkAvailable(get())
}
