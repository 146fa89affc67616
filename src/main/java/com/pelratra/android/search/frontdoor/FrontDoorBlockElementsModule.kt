/*
 * Defines the Koin module that wires together the frontDoor API, the message store and the update
 * work scheduler.
 */
package com.pelratra.android.search.frontdoor

import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.search.frontdoor.elements.FrontDoorMessagesRepository
import org.koin.dsl.module

/**
 * Module used to setup frontDoor block elements service.
 */
internal object FrontDoorBlockElementsModule {

    @JvmField
    val frontDoorBlockElementsModule = module {

        // A factory builds a new FrontDoorApi service each time it is resolved.
        factory<FrontDoorApi> { ServiceFactory.newService(FrontDoorApi::class.java) }
        // One shared repository instance, with all four constructor arguments resolved from the
        // Koin graph.
        single<FrontDoorMessageStore> { FrontDoorMessagesRepository(get(), get(), get(), get()) }
        // createdAtStart makes Koin build the scheduler eagerly, and its init block then enqueues
        // the periodic work.
        single(createdAtStart = true) { FrontDoorBlockElementsWorkScheduler(get(), get()) }
    }
}
