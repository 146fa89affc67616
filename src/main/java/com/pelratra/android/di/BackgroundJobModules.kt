/*
 * Registers one background job controller with Koin under three interfaces, so code injecting any
 * of them gets the same object.
 */
package com.pelratra.android.di

import com.pelratra.android.KAYAK
import com.pelratra.android.core.jobs.BackgroundJobController
import com.pelratra.android.core.jobs.BackgroundJobControllerImpl
import com.pelratra.android.core.jobs.JobScheduler
import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJobController
import org.koin.dsl.module

object BackgroundJobModules {

    /**
     * It is built on first access rather than when the object loads, so the app from
     * KAYAK.getApp() must be ready by then.
     */
    private val backgroundJobController by lazy {
        BackgroundJobControllerImpl(KAYAK.getApp())
    }

    // The bindings share the same lazily created controller instance
    val backgroundJobModule = module {
        single { backgroundJobController as BackgroundJobController }
        single { backgroundJobController as StatefulBackgroundJobController }
        single { backgroundJobController as JobScheduler }
    }
}
